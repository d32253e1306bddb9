/*
 * Reply holding only status and error, with no data payload; unknown JSON properties are ignored.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EmptyResponse {
    public boolean status;
    public String error;
}
