/*
 * Fixes BaseResponse's type parameter to a list of OrderInfoModel headers.
 */
package com.garlano.api.models;

import java.util.List;

public class OrderListResponse extends BaseResponse<List<OrderInfoModel>> {

}
