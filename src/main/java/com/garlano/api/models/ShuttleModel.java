/*
 * Short shuttle record for lists, mapped by Jackson; JSON fields it does not declare are ignored.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShuttleModel {
    public int Id;

    public String ShuttleType;

    public String ShuttleTime;

    public String Airport;

    public String Address;

    public String ZipCode;

    public String Status;

    public String CreateTime;
}
