/*
 * Gson model of a token answer. The snake_case keys fill the access token, refresh token, expiry
 * and type, but only the two tokens have getters.
 */
package com.obvezo.cuneotrekking.requests.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the token endpoint for the password and refresh_token grants.
 */
public class OAuthResponse {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("expires_in")
    private long expiresIn;

    @SerializedName("token_type")
    private String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
