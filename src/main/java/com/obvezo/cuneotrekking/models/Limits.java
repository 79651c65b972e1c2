/*
 * Maximum altitude, ascent and distance read from the server. The fields are float primitives, so
 * a missing key leaves 0.
 */
package com.obvezo.cuneotrekking.models;

import com.google.gson.annotations.SerializedName;

public class Limits {

    @SerializedName("max_altitude")
    private float maxAltitude;

    @SerializedName("max_ascent")
    private float maxAscent;

    @SerializedName("max_distance")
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
