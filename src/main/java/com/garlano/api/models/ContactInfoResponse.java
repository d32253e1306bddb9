/*
 * Response envelope whose data is a single ContactInfoModel detail record.
 */
package com.garlano.api.models;

public class ContactInfoResponse extends BaseResponse<ContactInfoModel> {
}
