/*
 * Holds one page entry as public fields: key, title, description, context, store, update time and
 * id.
 */
package com.garlano.api.models;

public class InformationModel {

    public String Context;
    public String Store;
    public String PageTitle;
    public String PageKey;
    public String UpdateTime;
    public int Id;
    public String Description;
}
