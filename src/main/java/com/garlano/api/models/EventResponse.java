/*
 * Response envelope whose data is an EventModel holding the detail record and the receive flag.
 */
package com.garlano.api.models;

public class EventResponse extends BaseResponse<EventModel> {
}
