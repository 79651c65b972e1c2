/*
 * Holds the wp:featuredmedia and wp:term lists of an embedded response, as a Parcelable. The two
 * lists go into the parcel in a fixed order, featured media first and taxonomy second, and the
 * parcel constructor reads them back in that order. Each item is rebuilt through its own CREATOR.
 */
package com.obvezo.cuneotrekking.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Embedded implements Parcelable {

    public static final Parcelable.Creator<Embedded> CREATOR = new Parcelable.Creator<Embedded>() {
        @Override
        public Embedded createFromParcel(Parcel source) {
            return new Embedded(source);
        }

        @Override
        public Embedded[] newArray(int size) {
            return new Embedded[size];
        }
    };

    @SerializedName("wp:featuredmedia")
    private List<FeaturedMedia> featuredMedia;

    @SerializedName("wp:term")
    private List<Taxonomy> taxonomy;

    public Embedded(Parcel parcel) {
        // createTypedArrayList must follow writeTypedList's order exactly, or the taxonomy bytes
        // would be read as media.
        this.featuredMedia = parcel.createTypedArrayList(FeaturedMedia.CREATOR);
        this.taxonomy = parcel.createTypedArrayList(Taxonomy.CREATOR);
    }

    public List<FeaturedMedia> getFeaturedMedia() {
        return featuredMedia;
    }

    public List<Taxonomy> getTaxonomy() {
        return taxonomy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList marks a null list, and createTypedArrayList reads that mark back as null.
        dest.writeTypedList(this.featuredMedia);
        dest.writeTypedList(this.taxonomy);
    }
}
