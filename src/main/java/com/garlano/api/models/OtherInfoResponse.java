/*
 * Fixes BaseResponse's type parameter to a single OtherInfoModel payload.
 */
package com.garlano.api.models;

public class OtherInfoResponse extends BaseResponse<OtherInfoModel> {
}
