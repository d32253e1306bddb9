/*
 * Response envelope whose data is a list of ContactModel summaries.
 */
package com.garlano.api.models;

import java.util.List;

public class ContactListResponse extends BaseResponse<List<ContactModel>> {
}
