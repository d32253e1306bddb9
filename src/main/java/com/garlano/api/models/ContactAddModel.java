/*
 * Payload of ContactAddResponse, holding a single contactId kept as a string.
 */
package com.garlano.api.models;

public class ContactAddModel {

    public String contactId;

}
