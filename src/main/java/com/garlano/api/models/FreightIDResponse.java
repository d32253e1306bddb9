/*
 * Response envelope whose data is a list of FreightIDModel rate rows.
 */
package com.garlano.api.models;

import java.util.List;

public class FreightIDResponse extends BaseResponse<List<FreightIDModel>> {
}
