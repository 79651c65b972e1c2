package com.obvezo.cuneotrekking.requests.responses;

import serialization.JsonKey;

/**
 * Only the created count is exposed; total is parsed but unread.
 */
public class FeedbackResponse {

    @JsonKey("total")
    private Integer total;

    @JsonKey("created")
    private Integer created;

    public Integer getCreated() {
        return created;
    }
}
