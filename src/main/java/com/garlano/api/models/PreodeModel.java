/*
 * Holds a record with contact strings, product id, status and an integer Id.
 */
package com.garlano.api.models;

public class PreodeModel {

    public String Email;
    public String ProductId;
    public String Name;
    public String Status;
    public String PhoneNumber;
    public int Id;
}
