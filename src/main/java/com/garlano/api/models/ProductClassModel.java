/*
 * Holds a product class with parent id, level, name, id and store; @Parcel lets Parceler wrap it.
 */
package com.garlano.api.models;

import org.parceler.Parcel;

@Parcel
public class ProductClassModel {

    public String parentId;
    public String level;
    public String name;
    public int id;
    public String store;
}
