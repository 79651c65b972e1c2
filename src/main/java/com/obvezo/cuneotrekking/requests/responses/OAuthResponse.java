package com.obvezo.cuneotrekking.requests.responses;

import serialization.JsonKey;

/**
 * Answer of the token endpoint for the password and refresh_token grants.
 */
public class OAuthResponse {

    @JsonKey("access_token")
    private String accessToken;

    @JsonKey("refresh_token")
    private String refreshToken;

    @JsonKey("expires_in")
    private long expiresIn;

    @JsonKey("token_type")
    private String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
