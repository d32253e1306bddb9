/*
 * Full detail record of one remittance order, mapped from JSON by Jackson.
 * @JsonIgnoreProperties(ignoreUnknown = true) lets Jackson skip server fields that have no
 * matching member instead of failing. Apart from Id, every field is kept as a String, including
 * the amount and the timestamps, so callers must parse them themselves.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RemittanceInfoModel {
    public int Id;

    public String OrderNo;

    public String UserId;

    public String Store;

    public String Status;

    public String RemittanceType;

    public String FromName;

    public String ToName;

    public String ToAccount;

    public String Remark;

    public String FromPhone;

    public String ToPhone;

    public String ToAddress;

    public String ToCity;

    public String ToBranch;

    public String ToBank;

    public String ToAmount;

    public String FromPassportNumber;

    public String FromResidentVisaNumber;

    public String FromResidentVisaExpiry;

    public String FromPassportImage;

    public String FromResidentVisaImage;

    public String CreateTime;

    public String UpdateTime;
}
