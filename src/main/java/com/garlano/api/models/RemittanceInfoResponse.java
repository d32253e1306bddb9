/*
 * BaseResponse typed so that its payload is a single RemittanceInfoModel.
 */
package com.garlano.api.models;

public class RemittanceInfoResponse extends BaseResponse<RemittanceInfoModel> {
}
