/*
 * BaseResponse typed so that its payload is a list of TicketModel summaries.
 */
package com.garlano.api.models;

import java.util.List;

public class TicketListResponse extends BaseResponse<List<TicketModel>> {
}
