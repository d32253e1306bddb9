/*
 * Holds a product color entry of three int fields and a value string; @Parcel lets Parceler wrap
 * it.
 */
package com.garlano.api.models;

import org.parceler.Parcel;

@Parcel
public class ProductColorModel {
    public int productId;
    public int keypair;
    public int id;
    public String value;
}
