/*
 * Detail of one coupon. It has every CouponModel field plus UseOrderNo and UseDatetime, and
 * unknown JSON properties are ignored.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CouponInfoModel {
    public String EndDate;
    public String StartDate;
    public String Status;
    public String Name;
    public String Condition_a;
    public String Condition_c_2;
    public String Condition_c_1;
    public String UseOrderNo;
    public int Id;
    public String UseDatetime;
}
