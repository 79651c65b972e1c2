package com.obvezo.cuneotrekking.models;

import q8.b_2;

/**
 * Activity metadata from "_activity_" keys. A missing price reads as 0.
 */
public class MetaActivity {

    @b_2("_activity_date")
    private String activityDate;

    @b_2("_activity_price")
    private double activityPrice;

    @b_2("_activity_link")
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
