/*
 * Fixes BaseResponse's type parameter to a single OrderAddModel payload.
 */
package com.garlano.api.models;

public class OrderAddResponse extends BaseResponse<OrderAddModel>{
}
