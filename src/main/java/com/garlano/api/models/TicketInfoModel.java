/*
 * Full detail record of one ticket order, mapped from JSON by Jackson, which skips unknown
 * properties. Apart from Id, every field is a String, including the departure and return times,
 * the allowances and the timestamps, so callers must parse any of them they need as numbers or
 * dates.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TicketInfoModel {
    public int Id;

    public String OrderNo;

    public String TicketType;

    public String DepartureAirport;

    public String DestinationAirport;

    public String DepartureTime;

    public String ReturnTime;

    public String Airline;

    public String Flight;

    public String Cabin;

    public String Remark;

    public String PNR;

    public String FlightType;

    public String Name;

    public String ContactPhone;

    public String BaggageAllowance;

    public String MealAllowance;

    public String PassportNumber;

    public String ResidentVisaNumber;

    public String PassportImage;

    public String ResidentVisaImage;

    public String Status;

    public String CreateTime;

    public String UpdateTime;
}
