/*
 * Full detail record of one shuttle order, mapped from JSON by Jackson, with unknown properties
 * ignored rather than rejected. Apart from the int Id, every value is a String, including
 * ShuttleTime, the timestamps and the image fields.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShuttleInfoModel {
    public int Id;

    public String OrderNo;

    public String UserId;

    public String Store;

    public String Status;

    public String ShuttleType;

    public String ShuttleTime;

    public String Airport;

    public String Address;

    public String ZipCode;

    public String Remark;

    public String Name;

    public String Flight;

    public String PhoneNumber;

    public String PassportNumber;

    public String TicketImage;

    public String DoorplateImage;

    public String NearbyImage;

    public String TaxiTeam;

    public String CreateTime;

    public String UpdateTime;
}
