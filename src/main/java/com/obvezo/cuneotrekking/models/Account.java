/*
 * Body of an account registration request, serialized by Gson under snake_case keys such as
 * first_name and user_category_id.
 */
package com.obvezo.cuneotrekking.models;

import com.google.gson.annotations.SerializedName;

public class Account {

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    /**
     * A Boolean object, so it may be null. Gson leaves null fields out of its output by default.
     */
    @SerializedName("subscribe_newsletter")
    private Boolean subscribeNewsletter;

    /**
     * A primitive long, so it is always serialized, as 0 when no category is given.
     */
    @SerializedName("user_category_id")
    private long userCategoryId;

    public Account(String firstName, String lastName, String email, String password,
                   Boolean subscribeNewsletter, long userCategoryId) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
        this.subscribeNewsletter = subscribeNewsletter;
        this.userCategoryId = userCategoryId;
    }

    /**
     * Only the email and password can be read back, and the other fields leave only through
     * serialization.
     */
    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
