/*
 * Fixes the payload type of BaseResponse to ProductDetailModel.
 */
package com.garlano.api.models;

public class ProductDetailResponse extends BaseResponse<ProductDetailModel> {
}
