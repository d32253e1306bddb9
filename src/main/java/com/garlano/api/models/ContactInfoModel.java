/*
 * Full detail of one contact entry, with up to three image URLs, content, phone number, status and
 * response text. Unknown JSON properties are ignored.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactInfoModel {
    public String ImageUrl_3;
    public String Store;
    public String Content;
    public String Title;
    public int Id;
    public String ImageUrl_2;
    public String CreateTime;
    public String ImageUrl_1;
    public String PhoneNumber;
    public String UpdateTime;
    public String Status;
    public String Response;
}
