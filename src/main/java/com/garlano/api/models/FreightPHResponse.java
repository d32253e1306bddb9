/*
 * Response envelope whose data is a list of FreightPHModel rate rows.
 */
package com.garlano.api.models;

import java.util.List;

public class FreightPHResponse extends BaseResponse<List<FreightPHModel>> {
}
