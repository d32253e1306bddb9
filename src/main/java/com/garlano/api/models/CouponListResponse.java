/*
 * Response envelope whose data is a list of CouponModel entries.
 */
package com.garlano.api.models;

import java.util.List;

public class CouponListResponse extends BaseResponse<List<CouponModel>> {
}
