/*
 * Response envelope whose data is a list of EventListModel summaries.
 */
package com.garlano.api.models;

import java.util.List;

public class EventListResponse extends BaseResponse<List<EventListModel>> {
}
