/*
 * BaseResponse typed so that its payload is a single TicketInfoModel.
 */
package com.garlano.api.models;

public class TicketInfoResponse extends BaseResponse<TicketInfoModel> {
}
