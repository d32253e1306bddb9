/*
 * BaseResponse typed so that its payload is a list of ProductModel entries.
 */
package com.garlano.api.models;

import java.util.List;

public class ProductResponse extends BaseResponse<List<ProductModel>> {
}
