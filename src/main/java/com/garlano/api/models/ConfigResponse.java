/*
 * Response envelope whose data is a single configuration key/value entry.
 */
package com.garlano.api.models;

public class ConfigResponse extends BaseResponse<ConfigModel> {

}
