/*
 * Fixes BaseResponse's type parameter to a single OrderModel payload.
 */
package com.garlano.api.models;

public class OrderResponse extends BaseResponse<OrderModel>{

}
