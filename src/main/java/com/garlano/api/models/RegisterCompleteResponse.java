/*
 * BaseResponse typed so that its payload is a LoginModel, not a RegisterModel.
 */
package com.garlano.api.models;

public class RegisterCompleteResponse extends BaseResponse<LoginModel> {

}
