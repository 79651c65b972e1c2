/*
 * Collects up to four renditions of the same image, each a Size parsed from its own JSON key. They
 * are parcelled as nested Parcelables, written and read in the order medium, large, thumbnail,
 * cuneotrekking.
 */
package com.obvezo.cuneotrekking.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class represents the available {@link Size}s of an image
 */
public class Sizes implements Parcelable {

	@SerializedName("medium")
	private Size medium;
	@SerializedName("large")
	private Size large;
	@SerializedName("thumbnail")
	private Size thumbnail;
	@SerializedName("cuneotrekking")
	private Size cuneotrekking;

	public Sizes(Parcel in) {
		// Each read passes Size's class loader so the platform can find Size.CREATOR; a rendition
		// written as null comes back as null.
		medium = in.readParcelable(Size.class.getClassLoader());
		large = in.readParcelable(Size.class.getClassLoader());
		thumbnail = in.readParcelable(Size.class.getClassLoader());
		cuneotrekking = in.readParcelable(Size.class.getClassLoader());
	}

	public static final Creator<Sizes> CREATOR = new Creator<Sizes>() {
		@Override
		public Sizes createFromParcel(Parcel in) {
			return new Sizes(in);
		}

		@Override
		public Sizes[] newArray(int size) {
			return new Sizes[size];
		}
	};

	public Size getCuneotrekking() {
		return cuneotrekking;
	}

	public Size getLarge() {
		return large;
	}

	public Size getMedium() {
		return medium;
	}

	public Size getThumbnail() {
		return thumbnail;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// writeParcelable records each object's class name before its fields, which is what lets
		// readParcelable rebuild it.
		parcel.writeParcelable(medium, i);
		parcel.writeParcelable(large, i);
		parcel.writeParcelable(thumbnail, i);
		parcel.writeParcelable(cuneotrekking, i);
	}
}
