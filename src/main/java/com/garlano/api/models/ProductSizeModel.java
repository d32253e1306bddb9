/*
 * Record of three int fields and a string value, made parcelable through
 * ProductSizeModel$$Parcelable.
 */
package com.garlano.api.models;

import org.parceler.Parcel;

@Parcel
public class ProductSizeModel {
    public int id;

    public int productId;

    public int keypair;

    public String value;
}
