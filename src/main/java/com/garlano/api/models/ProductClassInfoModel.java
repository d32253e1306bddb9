/*
 * Groups a list of product classes with a list of products in one payload.
 */
package com.garlano.api.models;

import java.util.List;

public class ProductClassInfoModel {

    public List<ProductClassModel> product_class;
    public List<ProductModel> product;
}
