/*
 * Holds a notification's Context, Title, ImageUrl, SendDate and Link strings; @Parcel lets
 * Parceler wrap it.
 */
package com.garlano.api.models;

import org.parceler.Parcel;

@Parcel
public class NotificationModel {

    public String Context;
    public String Title;
    public String ImageUrl;
    public String SendDate;
    public String Link;
}
