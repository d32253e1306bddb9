/*
 * Summary row for one freight shipment, holding its number, region, box, status, amount and
 * creation date.
 */
package com.garlano.api.models;

public class FreightModel {
    public String CreateDate;
    public String Region;
    public String Status;
    public String BoxName;
    public int Id;
    public String FreightNo;
    public String BoxDescription;
    public String Amount;
}
