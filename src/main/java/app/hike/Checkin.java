/*
 * Holds one check-in so it can be passed on as a Parcelable. writeToParcel flattens the fields,
 * and CREATOR rebuilds them through the Parcel constructor, so the two must agree on field order.
 */
package app.hike;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A check-in at a point of interest, a row of the checkins table; sent is 0 until the check-in has
 * reached the server.
 */
public final class Checkin implements Parcelable {

    public static final Creator<Checkin> CREATOR = new Creator<Checkin>() {
        @Override
        public Checkin createFromParcel(Parcel in) {
            return new Checkin(in);
        }

        @Override
        public Checkin[] newArray(int size) {
            return new Checkin[size];
        }
    };

    public long id;
    public long poiId;
    public String poiTitle;
    public String content;
    public int rating;
    public long sent;
    public long timestamp;

    public Checkin() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, poiId, poiTitle, content, rating, sent,
     * timestamp. A field added to only one side shifts every later value.
     */
    public Checkin(Parcel in) {
        id = in.readLong();
        poiId = in.readLong();
        poiTitle = in.readString();
        content = in.readString();
        rating = in.readInt();
        sent = in.readLong();
        timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(poiId);
        dest.writeString(poiTitle);
        dest.writeString(content);
        dest.writeInt(rating);
        dest.writeLong(sent);
        dest.writeLong(timestamp);
    }
}
