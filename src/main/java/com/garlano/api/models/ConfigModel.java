/*
 * One configuration entry held as a key/value pair with an id; unknown JSON properties are
 * ignored.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigModel {
    public String CKey;
    public String CValue;
    public int Id;
}
