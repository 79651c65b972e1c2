package com.obvezo.cuneotrekking.models;

import app.hike.Checkin;

import q8.b_2;

/**
 * Check-in sent to the server. comment_type is fixed, which sets it apart from Feedback.
 */
public class CheckinBody {

    @b_2("post_id")
    private long post_id;

    @b_2("content")
    private String content;

    @b_2("rating")
    private Integer rating;

    @b_2("timestamp")
    private long timestamp;

    @b_2("comment_type")
    private String comment_type;

    public CheckinBody(Checkin checkin) {
        this.post_id = checkin.poiId;
        this.content = checkin.content;
        // A null rating stays null here, since the field is an Integer.
        this.rating = checkin.rating;
        this.timestamp = checkin.timestamp;
        this.comment_type = "cnt_checkin";
    }
}
