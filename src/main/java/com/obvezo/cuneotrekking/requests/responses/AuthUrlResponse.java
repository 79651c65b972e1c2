/*
 * Gson model of a reply carrying a numeric code and a URL, both exposed read-only.
 */
package com.obvezo.cuneotrekking.requests.responses;

import com.google.gson.annotations.SerializedName;

public class AuthUrlResponse {

    @SerializedName("code")
    private Integer code;

    @SerializedName("url")
    private String url;

    public Integer getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
