package com.obvezo.cuneotrekking.requests.responses;

import serialization.JsonKey;

/**
 * A user category offered at sign-up (wp-json/wp/v2/user-categories).
 */
public class CategoryResponse {

    @JsonKey("id")
    private long id;

    @JsonKey("name")
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
