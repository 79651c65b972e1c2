/*
 * Diary entry that Gson builds from the server and that Android passes between components as a
 * Parcelable. The parcel constructor reads fields in exactly the order writeToParcel writes them,
 * with the term list last, so adding or moving a field means changing both. equals compares every
 * field. getDate turns the timestamp, in seconds, into formatted text.
 */
package com.obvezo.cuneotrekking.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DiaryItem implements Parcelable {

    /**
     * Rebuilds entries through the parcel constructor, and newArray lets Android allocate typed
     * arrays.
     */
    public static final Parcelable.Creator<DiaryItem> CREATOR = new Parcelable.Creator<DiaryItem>() {
        @Override
        public DiaryItem createFromParcel(Parcel source) {
            return new DiaryItem(source);
        }

        @Override
        public DiaryItem[] newArray(int size) {
            return new DiaryItem[size];
        }
    };

    @SerializedName("comment_id")
    private int id;

    @SerializedName("comment_type")
    private String commentType;

    @SerializedName("post_id")
    private int postId;

    @SerializedName("title")
    private String title;

    /**
     * Seconds since the epoch, because getDate multiplies it by 1000 to get milliseconds.
     */
    @SerializedName("timestamp")
    private double timestamp;

    @SerializedName("rating")
    private int rating;

    @SerializedName("content")
    private String content;

    @SerializedName("altitude")
    private int altitude;

    @SerializedName("types")
    private List<Term> types;

    public DiaryItem(Parcel parcel) {
        this.id = parcel.readInt();
        this.commentType = parcel.readString();
        this.postId = parcel.readInt();
        this.title = parcel.readString();
        this.timestamp = parcel.readDouble();
        this.rating = parcel.readInt();
        this.content = parcel.readString();
        this.altitude = parcel.readInt();
        // readList fills an existing list, so an empty one is created first. Term's class loader
        // lets the parcel rebuild Term items.
        this.types = new ArrayList<>();
        parcel.readList(this.types, Term.class.getClassLoader());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DiaryItem diaryItem = (DiaryItem) o;

        // commentType, title, content and types must be non-null on this object, because equals is
        // called on each of them. Timestamps are compared as exact doubles.
        return id == diaryItem.id
                && commentType.equals(diaryItem.commentType)
                && postId == diaryItem.postId
                && title.equals(diaryItem.title)
                && timestamp == diaryItem.timestamp
                && rating == diaryItem.rating
                && content.equals(diaryItem.content)
                && altitude == diaryItem.altitude
                && types.equals(diaryItem.types);

    }

    public int getAltitude() {
        return altitude;
    }

    public String getCommentType() {
        return commentType;
    }

    public String getContent() {
        return content;
    }

    /**
     * SimpleDateFormat.format treats the Number as milliseconds. For example, a timestamp of 1.5
     * becomes 1500.0 ms, which is 1.5 seconds after the epoch in the default time zone.
     */
    public String getDate(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(timestamp * 1000d);
    }

    public int getId() {
        return id;
    }

    public int getPostId() {
        return postId;
    }

    public int getRating() {
        return rating;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the first term's name, or null when the list is null or empty.
     */
    public String getType() {
        if (types != null && !types.isEmpty())
            return types.get(0).getName();
        return null;
    }

    public List<Term> getTypes() {
        return types;
    }

    /**
     * A rating of 0 means no rating; any other value, negatives included, counts as rated.
     */
    public boolean isRated() {
        return this.rating != 0;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.commentType);
        dest.writeInt(this.postId);
        dest.writeString(this.title);
        dest.writeDouble(this.timestamp);
        dest.writeInt(this.rating);
        dest.writeString(this.content);
        dest.writeInt(this.altitude);
        // Written last to match the constructor's readList.
        dest.writeList(this.types);
    }
}
