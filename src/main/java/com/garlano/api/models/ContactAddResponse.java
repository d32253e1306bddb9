/*
 * Response envelope whose data is a ContactAddModel carrying the contactId.
 */
package com.garlano.api.models;

public class ContactAddResponse extends BaseResponse<ContactAddModel> {

}
