/*
 * Holds a short record of order number, id, creation time and status.
 */
package com.garlano.api.models;

public class HiringModel {

    public String OrderNo;
    public int Id;
    public String CreateTime;
    public String Status;
}
