package com.obvezo.cuneotrekking.requests.responses;

import serialization.JsonKey;

/**
 * Token and user profile fields returned by a successful login.
 */
public class LoginResponse {

    @JsonKey("token")
    private String token;

    @JsonKey("user_display_name")
    private String userDisplayName;

    @JsonKey("user_email")
    private String userEmail;

    @JsonKey("user_nicename")
    private String userNicename;

    public String getToken(){
        return token;
    }

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public String getUserEmail(){
        return userEmail;
    }

    public String getUserNicename() {
        return userNicename;
    }

}
