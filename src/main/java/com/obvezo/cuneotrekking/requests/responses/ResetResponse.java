/*
 * Gson model for a reset reply, exposing a nullable numeric code and a message.
 */
package com.obvezo.cuneotrekking.requests.responses;

import com.google.gson.annotations.SerializedName;

public class ResetResponse {

    @SerializedName("code")
    private Integer code;

    @SerializedName("message")
    private String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
