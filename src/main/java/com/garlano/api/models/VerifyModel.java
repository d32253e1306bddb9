/*
 * Holds the sendSMS flag and a UserCodeId carried by a VerifyResponse.
 */
package com.garlano.api.models;

public class VerifyModel {
    public boolean sendSMS;
    public String UserCodeId;
}
