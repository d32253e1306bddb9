/*
 * BaseResponse typed so that its payload is a single VerifyModel.
 */
package com.garlano.api.models;

public class VerifyResponse extends BaseResponse<VerifyModel> {
}
