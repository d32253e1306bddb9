/*
 * Holds a short record of title, order number, creation time, status and id.
 */
package com.garlano.api.models;

public class OtherModel {

    public String Title;
    public String OrderNo;
    public String CreateTime;
    public String Status;
    public int Id;
}
