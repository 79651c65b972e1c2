/*
 * One link object, whose href key Gson fills in.
 */
package com.obvezo.cuneotrekking.models;

import com.google.gson.annotations.SerializedName;

public class Href {

    @SerializedName("href")
    private String href;

    public String getHref() {
        return href;
    }
}
