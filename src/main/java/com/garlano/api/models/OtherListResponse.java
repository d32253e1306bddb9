/*
 * Fixes BaseResponse's type parameter to a list of OtherModel entries.
 */
package com.garlano.api.models;

import java.util.List;

public class OtherListResponse extends BaseResponse<List<OtherModel>> {
}
