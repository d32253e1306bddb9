/*
 * BaseResponse typed so that its payload is a single RegisterModel.
 */
package com.garlano.api.models;

public class RegisterResponse extends BaseResponse<RegisterModel> {

}
