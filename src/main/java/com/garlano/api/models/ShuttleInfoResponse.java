/*
 * BaseResponse typed so that its payload is a single ShuttleInfoModel.
 */
package com.garlano.api.models;

public class ShuttleInfoResponse extends BaseResponse<ShuttleInfoModel> {
}
