/*
 * A list of Term objects that can be put in a Parcel as a whole, writing its elements with
 * writeTypedList and reading them back into itself.
 */
package com.obvezo.cuneotrekking.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Represents a list of terms
 */
public class Taxonomy extends ArrayList<Term> implements Parcelable {

	public static final Creator<Taxonomy> CREATOR = new Creator<Taxonomy>() {
		@Override
		public Taxonomy createFromParcel(Parcel in) {
			return new Taxonomy(in);
		}

		@Override
		public Taxonomy[] newArray(int size) {
			return new Taxonomy[size];
		}
	};

	public Taxonomy(Parcel in) {
		// The new list is empty, so readTypedList leaves it holding exactly the parcelled terms,
		// in their order.
		in.readTypedList(this, Term.CREATOR);
	}

	public Taxonomy() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeTypedList(this);
	}
}
