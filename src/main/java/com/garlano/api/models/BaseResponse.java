/*
 * Shared envelope for API replies, holding error text, a status flag and a typed data payload.
 * Unknown JSON properties are ignored.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class BaseResponse<T> {

    public String error;
    public boolean status;
    public T data;

}
