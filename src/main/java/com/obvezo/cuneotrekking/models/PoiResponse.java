/*
 * Carries one point of interest from JSON to the app: Gson fills the fields from the keys named in
 * the annotations, and the object can travel between Android components inside a Parcel. The
 * Parcel constructor and writeToParcel must handle the fields in the same order. CREATOR is what
 * the platform calls to rebuild instances. getType reduces the list of type terms to the first
 * term's name.
 */
package com.obvezo.cuneotrekking.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PoiResponse implements Parcelable {

	@SerializedName("id")
	private int id;
	@SerializedName("title")
	private String title;
	@SerializedName("alternate_title")
	private String alternateTitle;
	@SerializedName("altitude")
	private int altitude;
	@SerializedName("is_active_geofencing")
	private boolean isActiveGeofencing;
	@SerializedName("geofence_radius")
	private float geofenceRadius;
	@SerializedName("latitude")
	private double latitude;
	@SerializedName("longitude")
	private double longitude;
	@SerializedName("types")
	private List<Term> types;

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; swapping two reads would
	 * silently shift values, for example putting the latitude into the longitude.
	 */
	public PoiResponse(Parcel in) {
		id = in.readInt();
		title = in.readString();
		alternateTitle = in.readString();
		altitude = in.readInt();
		// The boolean travels as a single byte, 1 for true and 0 for false, and any non-zero byte
		// reads back as true.
		isActiveGeofencing = in.readByte() != 0;
		geofenceRadius = in.readFloat();
		latitude = in.readDouble();
		longitude = in.readDouble();
		// Builds a new Term list through Term.CREATOR, mirroring writeTypedList; a null list is
		// written as absent and reads back as null.
		types = in.createTypedArrayList(Term.CREATOR);
	}

	public static final Creator<PoiResponse> CREATOR = new Creator<PoiResponse>() {
		@Override
		public PoiResponse createFromParcel(Parcel in) {
			return new PoiResponse(in);
		}

		@Override
		public PoiResponse[] newArray(int size) {
			return new PoiResponse[size];
		}
	};

	public String getAlternateTitle() {
		return alternateTitle;
	}

	public int getAltitude() {
		return altitude;
	}

	public float getGeofenceRadius() {
		return geofenceRadius;
	}

	public int getId() {
		return id;
	}

	public boolean isActiveGeofencing() {
		return isActiveGeofencing;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getTitle() {
		return title;
	}

	public List<Term> getTypes() {
		return types;
	}

	/**
	 * Get the first POI type
	 * @return the name of the first type of the POI, or null if the POI doesn't have any type
	 */
	public String getType() {
		// A list whose first term is named "Peak" gives "Peak"; a null or empty list gives null
		// instead of throwing.
		if (types != null && !types.isEmpty())
			return types.get(0).getName();
		else
			return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(id);
		parcel.writeString(title);
		parcel.writeString(alternateTitle);
		parcel.writeInt(altitude);
		parcel.writeByte((byte) (isActiveGeofencing ? 1 : 0));
		parcel.writeFloat(geofenceRadius);
		parcel.writeDouble(latitude);
		parcel.writeDouble(longitude);
		parcel.writeTypedList(types);
	}
}
