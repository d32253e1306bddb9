/*
 * Response envelope whose data field holds a list of banner entries.
 */
package com.garlano.api.models;

import java.util.List;

public class BannerResponse extends BaseResponse<List<BannerModel>> {
}
