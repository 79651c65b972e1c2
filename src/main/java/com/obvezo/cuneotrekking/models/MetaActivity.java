/*
 * Activity metadata under underscore-prefixed meta keys. The date is kept as the raw server
 * string, the price as a double, and the link as a string.
 */
package com.obvezo.cuneotrekking.models;

import com.google.gson.annotations.SerializedName;

public class MetaActivity {

    @SerializedName("_activity_date")
    private String activityDate;

    /**
     * A primitive double, so a missing price reads as 0.0.
     */
    @SerializedName("_activity_price")
    private double activityPrice;

    @SerializedName("_activity_link")
    private String activityLink;

    public String getActivityDate() {
        return activityDate;
    }

    public String getActivityLink() {
        return activityLink;
    }

    public double getActivityPrice() {
        return activityPrice;
    }
}
