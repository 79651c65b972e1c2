/*
 * Holds a username, a password and an isNew flag. All three are set once in the constructor and
 * only read afterwards, since there are no setters.
 */
package com.obvezo.cuneotrekking.models;

public class Credentials {

    private String username;
    private String password;
    private boolean isNew;

    public Credentials(String username, String password, boolean isNew) {
        this.username = username;
        this.password = password;
        this.isNew = isNew;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public boolean isNew() {
        return isNew;
    }
}
