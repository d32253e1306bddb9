/*
 * Freight order form that can be parceled through FreightRequest$$Parcelable. That wrapper carries
 * exactly these nineteen fields, so a field added here would not be passed along unless the
 * wrapper reads and writes it too.
 */
package com.garlano.api.models;

import org.parceler.Parcel;

@Parcel
public class FreightRequest {
    public String Deposit;
    public String AddresseeMobile;
    public String SenderAddress;
    public String RemittanceNo;
    public String SenderPhone;
    public String Amount;
    public String ZipImg;
    public String AddresseeAddress;
    public String Region;
    public String Sender;
    public String BoxName;
    public String ResidentVisaNumber;
    /**
     * Defaults apply only to new instances; unparceling replaces them with the written value.
     */
    public String Store = "PH";
    public String BoxDescription;
    public String Addressee;
    public String SenderMobile;
    public String PayType;
    public String ResidentVisaImg;
    public String FreightName = "";
}
