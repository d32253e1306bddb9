/*
 * Holds one record with title, content, three image URL fields, response and status, all strings
 * except the integer Id. Unknown JSON properties are skipped.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OtherInfoModel {

    public String ImageUrl_1;
    public String Title;
    public String ImageUrl_3;
    public String ImageUrl_2;
    public String OrderNo;
    public String UpdateTime;
    public String CreateTime;
    public String Store;
    public String PhoneNumber;
    public String Response;
    public String Status;
    public int Id;
    public String UserId;
    public String PassportNumber;
    public String Content;
}
