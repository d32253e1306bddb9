/*
 * Holds an order header as public fields filled by Jackson, all strings except the integer id.
 * JSON properties with no matching field are ignored.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderInfoModel {

    public String shipping;
    public String orderDate;
    public String sendDate;
    public String amount;
    public String paidDate;
    public String orderName;
    /**
     * This is a plain field despite its name, so Jackson binds it to a JSON property called
     * getType rather than treating it as a getter.
     */
    public String getType;
    public String orderNo;
    public String mobile;
    public String payType;
    public String memo;
    public String storeId;
    public String phone;
    public String name;
    public int id;
    public String email;
    public String state;
    public String address;
}
