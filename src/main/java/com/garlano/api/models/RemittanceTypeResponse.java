/*
 * BaseResponse typed so that its payload is a list of RemittanceTypeModel entries.
 */
package com.garlano.api.models;

import java.util.List;

public class RemittanceTypeResponse extends BaseResponse<List<RemittanceTypeModel>> {
}
