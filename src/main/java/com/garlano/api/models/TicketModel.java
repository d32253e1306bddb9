/*
 * Short ticket record for lists, mapped by Jackson; undeclared JSON fields are ignored.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TicketModel {

    public int Id;
    public String OrderNo;
    public String TicketType;
    public String DepartureAirport;
    public String DestinationAirport;
    public String Status;
    public String CreateTime;

}
