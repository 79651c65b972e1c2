package com.obvezo.cuneotrekking.requests.responses;

import com.obvezo.cuneotrekking.models.Limits;

import serialization.JsonKey;

/**
 * Wraps a result code and the limits payload under "data".
 */
public class LimitsResponse {

    @JsonKey("code")
    private int code;

    @JsonKey("data")
    private Limits data;

    public int getCode() {
        return code;
    }

    public Limits getLimits() {
        return data;
    }

}
