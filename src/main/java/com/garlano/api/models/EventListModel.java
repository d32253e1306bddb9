/*
 * Summary row for one event, holding its id, title, image URL and date range.
 */
package com.garlano.api.models;

public class EventListModel {
    public String Title;
    public int Id;
    public String ImageUrl;
    public String EndDate;
    public String StartDate;
}
