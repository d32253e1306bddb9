/*
 * Holds one hiring record as public fields that Jackson fills from JSON. Every value is kept as a
 * string except the integer Id.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped instead of failing deserialization, so extra fields in a
 * payload do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HiringInfoModel {

    public String HirerPhone;
    public String OrderNo;
    public String OutBoundDate;
    public String ContactName;
    public String WorkerSex;
    public String WorkerAddress;
    public String WorkerBirthday;
    public String UserId;
    public String EntryDate;
    public String Beneficiaries;
    public String WorkerMarital;
    public String PassportDate;
    public String WorkerName;
    public String PassportPlace;
    public String ResidentNumber;
    public String LeaveDate;
    public String Status;
    public String Remark;
    public String PassportNumber;
    public String ResidentImage;
    /**
     * This is the only primitive field, so it stays 0 rather than null when the JSON leaves it
     * out.
     */
    public int Id;
    public String UpdateTime;
    public String CreateTime;
    public String Store;
    public String WorkerBirthplace;
    public String WorkerChild;
    public String PassportDeadline;
    public String HireDate;
    public String PassportVisaImage;
    public String ContactAddress;
    public String PassportImage;
    public String HirerName;
    public String ContactPhone;
}
