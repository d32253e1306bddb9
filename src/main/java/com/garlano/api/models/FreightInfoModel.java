/*
 * Full record of one freight shipment, covering sender and addressee contacts, box and region,
 * payment type and amount, identity document numbers with image references, status and timestamps.
 * It has every FreightRequest field plus ones FreightRequest lacks, such as Id, FreightNo, UserId,
 * Status, AddresseeCity, AddresseeZipCode, passport fields, Remark, CreateTime and UpdateTime.
 * Unknown JSON properties are ignored.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FreightInfoModel {
    public String PayType;
    public String Amount;
    public String AddresseeCity;
    public String SenderAddress;
    public String ZipImg;
    public String FreightNo;
    public String AddresseeAddress;
    public String ResidentVisaNumber;
    public String Remark;
    public String Store;
    public String UserId;
    public String AddresseeMobile;
    public String AddresseeZipCode;
    public String PassportNumber;
    public String PassportImage;
    public String BoxName;
    public String SenderMobile;
    public String RemittanceNo;
    public String Region;
    public String Sender;
    public String CreateTime;
    public String Status;
    public int Id;
    public String Deposit;
    public String BoxDescription;
    public String SenderPhone;
    public String ResidentVisaImg;
    public String UpdateTime;
    public String Addressee;
    public String FreightName;
}
