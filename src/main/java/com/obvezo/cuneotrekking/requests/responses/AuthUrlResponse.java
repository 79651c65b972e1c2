package com.obvezo.cuneotrekking.requests.responses;

import serialization.JsonKey;

/**
 * Holds a result code and the URL to open for authentication.
 */
public class AuthUrlResponse {

    @JsonKey("code")
    private Integer code;

    @JsonKey("url")
    private String url;

    public Integer getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
