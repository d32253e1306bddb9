/*
 * One coupon entry with its date range, status, name and condition fields. Unknown JSON properties
 * are ignored.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CouponModel {
    public String EndDate;
    public String StartDate;
    public String Status;
    public String Name;
    public String Condition_a;
    public String Condition_c_2;
    public String Condition_c_1;
    public int Id;
}
