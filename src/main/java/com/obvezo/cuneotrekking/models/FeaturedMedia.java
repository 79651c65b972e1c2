/*
 * A post's featured image: its source URL and nested media details, both carried through a parcel
 * in a fixed order.
 */
package com.obvezo.cuneotrekking.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FeaturedMedia implements Parcelable {

    public static final Parcelable.Creator<FeaturedMedia> CREATOR = new Parcelable.Creator<FeaturedMedia>() {
        @Override
        public FeaturedMedia createFromParcel(Parcel source) {
            return new FeaturedMedia(source);
        }

        @Override
        public FeaturedMedia[] newArray(int size) {
            return new FeaturedMedia[size];
        }
    };

    @SerializedName("source_url")
    private String sourceUrl;

    @SerializedName("media_details")
    private MediaDetails mediaDetails;

    public FeaturedMedia(Parcel parcel) {
        this.sourceUrl = parcel.readString();
        // readParcelable needs the MediaDetails class loader to find its CREATOR, and it must
        // follow the string read, matching writeToParcel.
        this.mediaDetails = parcel.readParcelable(MediaDetails.class.getClassLoader());
    }

    public MediaDetails getMediaDetails() {
        return mediaDetails;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sourceUrl);
        // writeParcelable stores the class name with the object, and a null mediaDetails reads
        // back as null.
        dest.writeParcelable(this.mediaDetails, flags);
    }
}
