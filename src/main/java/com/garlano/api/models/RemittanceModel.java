/*
 * Short remittance record: id, order number, type, status, amount and creation time.
 */
package com.garlano.api.models;

public class RemittanceModel {
    public int Id;

    public String OrderNo;

    public String RemittanceType;

    public String Status;

    public String ToAmount;

    public String CreateTime;

}
