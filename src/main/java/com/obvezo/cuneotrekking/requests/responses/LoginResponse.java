/*
 * Gson model of a login reply carrying a token and the user's display name, email and nicename,
 * each exposed through a read-only getter.
 */
package com.obvezo.cuneotrekking.requests.responses;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("token")
    private String token;

    @SerializedName("user_display_name")
    private String userDisplayName;

    @SerializedName("user_email")
    private String userEmail;

    @SerializedName("user_nicename")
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
