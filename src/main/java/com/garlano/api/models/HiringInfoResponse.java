/*
 * Fixes BaseResponse's type parameter to a single HiringInfoModel payload.
 */
package com.garlano.api.models;

public class HiringInfoResponse extends BaseResponse<HiringInfoModel> {
}
