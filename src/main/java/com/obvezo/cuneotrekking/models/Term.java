/*
 * Gson model of a taxonomy term, also Parcelable so it can travel in a Bundle. The Parcel
 * constructor must read the fields in the order writeToParcel writes them: id, name, slug,
 * taxonomy, description, then meta. Equality and hashing use only id, name and taxonomy, so two
 * terms that differ only in slug, description or meta are equal.
 */
package com.obvezo.cuneotrekking.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * A WordPress taxonomy term (area, difficulty, alert, equipment, route type, POI type).
 */
public class Term implements Parcelable {

    public static final Creator<Term> CREATOR = new Creator<Term>() {
        @Override
        public Term createFromParcel(Parcel in) {
            return new Term(in);
        }

        @Override
        public Term[] newArray(int size) {
            return new Term[size];
        }
    };

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("slug")
    private String slug;

    @SerializedName("taxonomy")
    private String taxonomy;

    @SerializedName("description")
    private String description;

    @SerializedName("meta")
    private TermMeta meta;

    /**
     * The reads mirror writeToParcel one for one. Reordering either side shifts every later field,
     * so a description could be read into taxonomy.
     */
    public Term(Parcel in) {
        id = in.readLong();
        name = in.readString();
        slug = in.readString();
        taxonomy = in.readString();
        description = in.readString();
        meta = in.readParcelable(TermMeta.class.getClassLoader());
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTaxonomy() {
        return taxonomy;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Html.fromHtml removes the markup from the stored HTML description, and toString keeps only
     * its plain text.
     */
    public String getParsedDescription() {
        return Html.fromHtml(description).toString();
    }

    public TermMeta getMeta() {
        return meta;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Term term = (Term) o;
        // hashCode hashes the same three fields, so terms that are equal here also share a hash
        // code.
        return id == term.id && Objects.equals(name, term.name) && Objects.equals(taxonomy, term.taxonomy);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, taxonomy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeString(taxonomy);
        dest.writeString(description);
        dest.writeParcelable(meta, flags);
    }
}
