/*
 * Fixes BaseResponse's type parameter to a single ProductClassInfoModel payload.
 */
package com.garlano.api.models;

public class ProductClassResponse extends BaseResponse<ProductClassInfoModel> {
}
