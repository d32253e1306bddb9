/*
 * Full record for one event, with its text, image and file info, date range, link, sort key and
 * linked CouponId. Unknown JSON properties are ignored.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventDetailModel {
    public int CouponId;
    public String Title;
    public String FilePath;
    public int Id;
    public String ImageUrl;
    public String CreateTime;
    public String Context;
    public String FileName;
    public String EndDate;
    public String StartDate;
    public String Link;
    public String UpdateTime;
    public String Sort;
}
