/*
 * Carries a single orderId string and serves as OrderAddResponse's payload type.
 */
package com.garlano.api.models;

public class OrderAddModel {

    public String orderId;
}
