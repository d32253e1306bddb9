/*
 * Response envelope whose data is a single CouponInfoModel detail record.
 */
package com.garlano.api.models;

public class CouponInfoResponse extends BaseResponse<CouponInfoModel> {
}
