/*
 * Image size data of a featured media item, parcelable so that it travels inside FeaturedMedia.
 */
package com.obvezo.cuneotrekking.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MediaDetails implements Parcelable {

    public static final Parcelable.Creator<MediaDetails> CREATOR = new Parcelable.Creator<MediaDetails>() {
        @Override
        public MediaDetails createFromParcel(Parcel source) {
            return new MediaDetails(source);
        }

        @Override
        public MediaDetails[] newArray(int size) {
            return new MediaDetails[size];
        }
    };

    @SerializedName("sizes")
    private Sizes sizes;

    public MediaDetails(Parcel parcel) {
        // The Sizes class loader lets readParcelable find the CREATOR. A null written by
        // writeParcelable reads back as null.
        this.sizes = parcel.readParcelable(Sizes.class.getClassLoader());
    }

    public Sizes getSizes() {
        return sizes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.sizes, flags);
    }
}
