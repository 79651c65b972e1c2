package com.obvezo.cuneotrekking.models;

import q8.b_2;

public class Account {

    @b_2("first_name")
    private String firstName;

    @b_2("last_name")
    private String lastName;

    @b_2("email")
    private String email;

    @b_2("password")
    private String password;

    @b_2("subscribe_newsletter")
    private Boolean subscribeNewsletter;

    /**
     * This is a primitive, so an unset category is sent as 0, not left out.
     */
    @b_2("user_category_id")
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

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
