/*
 * Gson model of a user category: id and name are filled from JSON keys of the same names and read
 * through getters.
 */
package com.obvezo.cuneotrekking.requests.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A user category offered at sign-up (wp-json/wp/v2/user-categories).
 */
public class CategoryResponse {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
