/*
 * One freight rate row with price strings for the MNL_LUZ, VIS, MIN and EEC columns, and deposit
 * strings for all of them except EEC.
 */
package com.garlano.api.models;

public class FreightPHModel {
    public String Description;
    public String MNL_LUZ;
    public String MNL_LUZ_Deposit;
    public String VIS_Deposit;
    public String VIS;
    public String MIN_Deposit;
    public String EEC;
    public int Id;
    public String MIN;
}
