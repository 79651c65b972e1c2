/*
 * Request body that turns a stored Checkin into JSON, copying its point-of-interest id, text,
 * rating and numeric timestamp.
 */
package com.obvezo.cuneotrekking.models;

import app.hike.Checkin;

import com.google.gson.annotations.SerializedName;

public class CheckinBody {

    @SerializedName("post_id")
    private long post_id;

    @SerializedName("content")
    private String content;

    @SerializedName("rating")
    private Integer rating;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("comment_type")
    private String comment_type;

    public CheckinBody(Checkin checkin) {
        this.post_id = checkin.poiId;
        this.content = checkin.content;
        this.rating = checkin.rating;
        this.timestamp = checkin.timestamp;
        // The type is fixed to cnt_checkin. Feedback builds the same shape with cnt_feedback.
        this.comment_type = "cnt_checkin";
    }
}
