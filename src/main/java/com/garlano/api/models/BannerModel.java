/*
 * Holds one banner entry with an optional nested product. Every field shown here is copied by
 * BannerModel$$Parcelable.
 */
package com.garlano.api.models;

import org.parceler.Parcel;

@Parcel
public class BannerModel {
    public String FilePath;
    /**
     * Null when no product is attached; the parcel wrapper then writes -1 in place of its fields.
     */
    public ProductModel product;
    public String FileName;
    public String CreateTime;
    public String Title;
    public String ImageUrl;
    public String Store;
    public int ProductId;
    public String EndDate;
    public String StartDate;
    public String UpdateTime;
    public String Sort;
    public int Id;
    public String Link;
}
