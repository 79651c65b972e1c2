/*
 * Gson model pairing a numeric code with a Limits payload read from the JSON key data and returned
 * by getLimits.
 */
package com.obvezo.cuneotrekking.requests.responses;

import com.obvezo.cuneotrekking.models.Limits;

import com.google.gson.annotations.SerializedName;

public class LimitsResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private Limits data;

    public int getCode() {
        return code;
    }

    public Limits getLimits() {
        return data;
    }

}
