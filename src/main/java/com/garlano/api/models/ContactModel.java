/*
 * Summary row for one contact entry, holding its id, title, status and update time.
 */
package com.garlano.api.models;

public class ContactModel {
    public String Status;
    public String Title;
    public String UpdateTime;
    public int Id;
}
