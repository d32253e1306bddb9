/*
 * Holds the login payload as public fields. The @Parcel annotation lets Parceler pass it through
 * LoginModel$$Parcelable, which copies every field here in a fixed order.
 */
package com.garlano.api.models;

import org.parceler.Parcel;

@Parcel
public class LoginModel {

    public int Status;
    public String ResidentNumber;
    public String Email;
    public String Address;
    public int SpecialOffers;
    public int ZipCode;
    public int CountOrders;
    public String Address_E;
    public String Birthday;
    public String Name;
    public String AddressImg;
    public String HomePhone;
    public int SumOrders;
    public int UserId;
    public String PassportImage;
    public String ResidentImage;
    public String PhoneNumber;
    public String PassportNumber;
    public int VIP;
}
