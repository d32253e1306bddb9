/*
 * Checkout form data that can be parceled through CheckoutModel$$Parcelable, which carries all
 * fifteen fields.
 */
package com.garlano.api.models;

import org.parceler.Parcel;

@Parcel
public class CheckoutModel {
    public String address;
    public String mobile;
    public String memo;
    /**
     * Defaults apply only to new instances; unparceling replaces them with whatever value was
     * written, null included.
     */
    public String storeId = "";
    public String payType;
    public String orderAmount;
    public String shipping;
    public String getType;
    public String phone;
    public String name;
    public String otherDelivery;
    public String otherDeliveryImage;
    public String email;
    public String orderName = "GARLANO Online Order";
    public String UserCouponId;
}
