/*
 * Remittance type record made parcelable through RemittanceTypeModel$$Parcelable; Price is kept as
 * text.
 */
package com.garlano.api.models;

import org.parceler.Parcel;

@Parcel
public class RemittanceTypeModel {
    public int Id;

    public String Identity;

    public String Country;

    public String Name;

    public String Price;
}
