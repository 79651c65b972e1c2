/*
 * Gson model for a logout reply with a code and a message. It declares no accessors.
 */
package com.obvezo.cuneotrekking.requests.responses;

import com.google.gson.annotations.SerializedName;

public class LogoutResponse {

    @SerializedName("code")
    private Integer code;

    @SerializedName("message")
    private String message;
}
