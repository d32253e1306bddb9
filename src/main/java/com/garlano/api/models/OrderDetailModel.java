/*
 * Holds one order line as strings, including numeric-looking fields such as quantity and amount.
 * Unknown JSON properties are ignored during Jackson binding.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderDetailModel {

    public String productId;
    public String ProductName;
    public String orderId;
    public String ImageUrl;
    public String quantity;
    public String color;
    public String amount;
    public String Id;
    public String size;
}
