/*
 * Fixes BaseResponse's type parameter to a single PreodeModel payload.
 */
package com.garlano.api.models;

public class PreordeResponse extends BaseResponse<PreodeModel>{
}
