/*
 * Payload of DeviceResponse, holding only an AccessToken string.
 */
package com.garlano.api.models;

public class DeviceModel {
    public String AccessToken;
}
