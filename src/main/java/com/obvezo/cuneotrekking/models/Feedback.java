/*
 * Feedback request body serialized by Gson and tagged cnt_feedback. Unlike CheckinBody, it takes
 * the post id directly and keeps the caller's timestamp as a string.
 */
package com.obvezo.cuneotrekking.models;

import com.google.gson.annotations.SerializedName;

public class Feedback {

    @SerializedName("post_id")
    private long post_id;

    @SerializedName("content")
    private String content;

    @SerializedName("rating")
    private Integer rating;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("comment_type")
    private String comment_type;


    public Feedback(long post_id, String content, Integer rating, String timestamp) {
        this.post_id = post_id;
        this.content = content;
        this.rating = rating;
        this.timestamp = timestamp;
        this.comment_type = "cnt_feedback";
    }
}
