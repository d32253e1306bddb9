/*
 * Name, size and url of an uploaded item, each kept as a String.
 */
package com.garlano.api.models;

public class UploadModel {

    public String name;
    public String size;
    public String url;
}
