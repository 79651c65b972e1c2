package com.obvezo.cuneotrekking.requests.responses;

import serialization.JsonKey;

/**
 * Registration result: server code plus a human-readable message.
 */
public class RegisterResponse {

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
