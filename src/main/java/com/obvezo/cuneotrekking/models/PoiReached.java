/*
 * Pairs a point of interest with the check-in made there. getId returns the point's id, so poi
 * must be set before it is called.
 */
package com.obvezo.cuneotrekking.models;

import app.hike.Checkin;
import app.hike.PointOfInterest;

public class PoiReached {

    public PointOfInterest poi;
    public Checkin checkin;

    public PoiReached(PointOfInterest poi, Checkin checkin) {
        this.poi = poi;
        this.checkin = checkin;
    }

    public long getId() {
        return poi.id;
    }
}
