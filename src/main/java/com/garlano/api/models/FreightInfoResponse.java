/*
 * Response envelope whose data is a single FreightInfoModel shipment record.
 */
package com.garlano.api.models;

public class FreightInfoResponse extends BaseResponse<FreightInfoModel> {
}
