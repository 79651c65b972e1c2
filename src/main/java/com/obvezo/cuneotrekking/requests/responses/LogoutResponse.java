package com.obvezo.cuneotrekking.requests.responses;

import serialization.JsonKey;

/**
 * Parsed only for its fields; no accessors are exposed.
 */
public class LogoutResponse {

    @JsonKey("code")
    private Integer code;

    @JsonKey("message")
    private String message;
}
