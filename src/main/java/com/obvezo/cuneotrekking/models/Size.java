/*
 * Holds one stored rendition of an image, filled from JSON by Gson through the annotated keys and
 * passed between components as a Parcel. The Parcel constructor and writeToParcel must keep the
 * same field order.
 */
package com.obvezo.cuneotrekking.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Dimension of an image passed to {@link Sizes}
 */
public class Size implements Parcelable {

	@SerializedName("file")
	private String file;
	@SerializedName("width")
	private int width;
	@SerializedName("height")
	private int height;
	@SerializedName("mime_type")
	private String mimeType;
	@SerializedName("source_url")
	private String sourceUrl;

	/**
	 * Two strings, two ints, then two strings: the same sequence writeToParcel produces, so width
	 * and height cannot be reordered here without changing both methods.
	 */
	public Size(Parcel in) {
		file = in.readString();
		width = in.readInt();
		height = in.readInt();
		mimeType = in.readString();
		sourceUrl = in.readString();
	}

	public static final Creator<Size> CREATOR = new Creator<Size>() {
		@Override
		public Size createFromParcel(Parcel in) {
			return new Size(in);
		}

		@Override
		public Size[] newArray(int size) {
			return new Size[size];
		}
	};

	public String getFile() {
		return file;
	}

	public int getHeight() {
		return height;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Setters let callers change any field after parsing, and the next writeToParcel carries the
	 * changed values.
	 */
	public void setFile(String file) {
		this.file = file;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(file);
		parcel.writeInt(width);
		parcel.writeInt(height);
		parcel.writeString(mimeType);
		parcel.writeString(sourceUrl);
	}
}
