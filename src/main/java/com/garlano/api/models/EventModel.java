/*
 * Event payload that pairs an EventDetailModel with a receive flag.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

public class EventModel {
    public boolean receive;

    @JsonDeserialize(as = EventDetailModel.class)
    public EventDetailModel event_detail;
}
