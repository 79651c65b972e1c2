package com.obvezo.cuneotrekking.requests.responses;

import serialization.JsonKey;

/**
 * Password reset result: server code plus a human-readable message.
 */
public class ResetResponse {

    @JsonKey("code")
    private Integer code;

    @JsonKey("message")
    private String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
