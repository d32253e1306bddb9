/*
 * Holds one product's detail as mapped from JSON: its info plus lists of size and color options.
 * Unknown JSON keys are ignored.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import org.parceler.Parcel;

@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductDetailModel {

    /**
     * 商品信息
     */
    public ProductInfoModel product;

    /**
     * 尺寸
     */
    public List<ProductSizeModel> product_size;

    /**
     * 颜色
     */
    public List<ProductColorModel> product_color;

}
