/*
 * Fixes BaseResponse's type parameter to a single LoginModel payload.
 */
package com.garlano.api.models;

public class LoginResponse extends BaseResponse<LoginModel>{

}
