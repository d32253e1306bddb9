/*
 * Holds a user code id and a phone number, made parcelable through RegisterModel$$Parcelable.
 */
package com.garlano.api.models;

import org.parceler.Parcel;

@Parcel
public class RegisterModel {
    public String UserCodeId;
    public String PhoneNumber;
}
