/*
 * Fixes BaseResponse's type parameter to a list of HiringModel entries.
 */
package com.garlano.api.models;

import java.util.List;

public class HiringListResponse extends BaseResponse<List<HiringModel>> {
}
