/*
 * Response envelope whose data is a DeviceModel carrying an access token.
 */
package com.garlano.api.models;

public class DeviceResponse extends BaseResponse<DeviceModel> {
}
