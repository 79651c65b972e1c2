/*
 * Hike metadata under the server's underscore-prefixed meta keys, carried between components as a
 * Parcelable. writeToParcel and the parcel constructor use the same field order, so both must
 * change together. Booleans travel as a single byte, 1 for true and 0 for false, and any nonzero
 * byte reads back as true. Only the short description is changed on read: its HTML is stripped,
 * and null becomes an empty string.
 */
package com.obvezo.cuneotrekking.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import com.google.gson.annotations.SerializedName;

public class MetaHike implements Parcelable {

    public static final Parcelable.Creator<MetaHike> CREATOR = new Parcelable.Creator<MetaHike>() {
        @Override
        public MetaHike createFromParcel(Parcel source) {
            return new MetaHike(source);
        }

        @Override
        public MetaHike[] newArray(int size) {
            return new MetaHike[size];
        }
    };

    @SerializedName("_hike_short_description")
    private String shortDescription;

    @SerializedName("_hike_ascent")
    private int ascent;

    @SerializedName("_hike_descent")
    private int descent;

    @SerializedName("_hike_distance")
    private float distance;

    @SerializedName("_hike_starting_altitude")
    private int startingAltitude;

    @SerializedName("_hike_max_altitude")
    private int maxAltitude;

    @SerializedName("_hike_circular")
    private boolean circular;

    /**
     * An int, not a boolean, so the server's value is kept as sent.
     */
    @SerializedName("_hike_dogs_allowed")
    private int dogsAllowed;

    @SerializedName("_hike_starting_latitude")
    private float startingLatitude;

    @SerializedName("_hike_starting_longitude")
    private float startingLongitude;

    @SerializedName("_hike_reserved_to_supporter")
    private boolean reservedToSupporter;

    /**
     * Reads in writeToParcel's order: description, ascent, descent, distance, the two altitudes,
     * circular, dogs, latitude, longitude, then the supporter byte.
     */
    public MetaHike(Parcel parcel) {
        this.shortDescription = parcel.readString();
        this.ascent = parcel.readInt();
        this.descent = parcel.readInt();
        this.distance = parcel.readFloat();
        this.startingAltitude = parcel.readInt();
        this.maxAltitude = parcel.readInt();
        this.circular = parcel.readByte() != 0;
        this.dogsAllowed = parcel.readInt();
        this.startingLatitude = parcel.readFloat();
        this.startingLongitude = parcel.readFloat();
        this.reservedToSupporter = parcel.readByte() != 0;
    }

    public int getAscent() {
        return ascent;
    }

    public int getDescent() {
        return descent;
    }

    public float getDistance() {
        return distance;
    }

    public int getDogsAllowed() {
        return dogsAllowed;
    }

    public int getMaxAltitude() {
        return maxAltitude;
    }

    /**
     * Strips the HTML markup from the description. A hike without a description gives "".
     */
    public String getShortDescription() {
        return shortDescription == null ? "" : Html.fromHtml(shortDescription).toString();
    }

    public int getStartingAltitude() {
        return startingAltitude;
    }

    public float getStartingLatitude() {
        return startingLatitude;
    }

    public float getStartingLongitude() {
        return startingLongitude;
    }

    public boolean isCircular() {
        return circular;
    }

    public boolean isReservedToSupporter() {
        return reservedToSupporter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shortDescription);
        dest.writeInt(this.ascent);
        dest.writeInt(this.descent);
        dest.writeFloat(this.distance);
        dest.writeInt(this.startingAltitude);
        dest.writeInt(this.maxAltitude);
        // Written as one byte, 1 or 0, and read back by the constructor's readByte() != 0.
        dest.writeByte((byte) (this.circular ? 1 : 0));
        dest.writeInt(this.dogsAllowed);
        dest.writeFloat(this.startingLatitude);
        dest.writeFloat(this.startingLongitude);
        dest.writeByte((byte) (this.reservedToSupporter ? 1 : 0));
    }
}
