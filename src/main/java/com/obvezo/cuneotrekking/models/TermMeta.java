/*
 * Holds a term's icon name, taken from the JSON key fontawesome-icon, and passes it through a
 * Parcel as a single string.
 */
package com.obvezo.cuneotrekking.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TermMeta implements Parcelable {

	/**
	 * The field name differs from the JSON key, so the annotation is what lets Gson fill it;
	 * renaming the field alone keeps parsing working.
	 */
	@SerializedName("fontawesome-icon")
	private String routeTypeIcon;

	public TermMeta(Parcel in) {
		routeTypeIcon = in.readString();
	}

	public static final Creator<TermMeta> CREATOR = new Creator<TermMeta>() {
		@Override
		public TermMeta createFromParcel(Parcel in) {
			return new TermMeta(in);
		}

		@Override
		public TermMeta[] newArray(int size) {
			return new TermMeta[size];
		}
	};

	public String getRouteTypeIcon() {
		return routeTypeIcon;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(routeTypeIcon);
	}
}
