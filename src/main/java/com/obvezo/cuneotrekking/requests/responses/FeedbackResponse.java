/*
 * Gson model of a feedback result with total and created counts. Only created is exposed.
 */
package com.obvezo.cuneotrekking.requests.responses;

import com.google.gson.annotations.SerializedName;

public class FeedbackResponse {

    @SerializedName("total")
    private Integer total;

    @SerializedName("created")
    private Integer created;

    public Integer getCreated() {
        return created;
    }
}
