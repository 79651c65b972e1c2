package com.obvezo.cuneotrekking.models;

import q8.b_2;

/**
 * Upper bounds given by the server. A missing key leaves the value at 0.
 */
public class Limits {

    @b_2("max_altitude")
    private float maxAltitude;

    @b_2("max_ascent")
    private float maxAscent;

    @b_2("max_distance")
    private float maxDistance;

    public float getMaxAltitude() {
        return maxAltitude;
    }

    public float getMaxAscent() {
        return maxAscent;
    }

    public float getMaxDistance() {
        return maxDistance;
    }
}
