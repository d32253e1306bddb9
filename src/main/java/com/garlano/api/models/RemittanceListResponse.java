/*
 * BaseResponse typed so that its payload is a list of RemittanceModel summaries.
 */
package com.garlano.api.models;

import java.util.List;

public class RemittanceListResponse extends BaseResponse<List<RemittanceModel>> {
}
