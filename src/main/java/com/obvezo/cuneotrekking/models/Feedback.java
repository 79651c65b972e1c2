package com.obvezo.cuneotrekking.models;

import q8.b_2;

/**
 * Feedback payload. Unlike CheckinBody, its timestamp is a String, supplied by the caller.
 */
public class Feedback {

    @b_2("post_id")
    private long post_id;

    @b_2("content")
    private String content;

    @b_2("rating")
    private Integer rating;

    @b_2("timestamp")
    private String timestamp;

    @b_2("comment_type")
    private String comment_type;


    public Feedback(long post_id, String content, Integer rating, String timestamp) {
        this.post_id = post_id;
        this.content = content;
        this.rating = rating;
        this.timestamp = timestamp;
        this.comment_type = "cnt_feedback";
    }
}
