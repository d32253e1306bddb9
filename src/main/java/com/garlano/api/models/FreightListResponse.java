/*
 * Response envelope whose data is a list of FreightModel shipment summaries.
 */
package com.garlano.api.models;

import java.util.List;

public class FreightListResponse extends BaseResponse<List<FreightModel>> {
}
