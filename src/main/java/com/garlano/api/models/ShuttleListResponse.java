/*
 * BaseResponse typed so that its payload is a list of ShuttleModel summaries.
 */
package com.garlano.api.models;

import java.util.List;

public class ShuttleListResponse extends BaseResponse<List<ShuttleModel>> {
}
