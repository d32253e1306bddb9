/*
 * One freight rate row per box size, with price and deposit strings for the JAWA and KALIMANTAN
 * columns.
 */
package com.garlano.api.models;

public class FreightIDModel {
    public String KALIMANTAN;
    public String Area;
    public String JAWA;
    public String KALIMANTAN_Deposit;
    public String JAWA_Deposit;
    public int Id;
    public String BoxSize;
    public String Description;
}
