/*
 * Fixes BaseResponse's type parameter to a single InformationModel payload.
 */
package com.garlano.api.models;

public class InformationResponse  extends BaseResponse<InformationModel>{
}
