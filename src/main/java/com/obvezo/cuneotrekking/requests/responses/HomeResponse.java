/*
 * Section descriptor read by Gson: id, count, name, geolocation flag, type and links. Two extra
 * fields without SerializedName, responses and loading, are filled through setters to attach
 * loaded items and a loading state. Equality and hashing use only name and count.
 */
package com.obvezo.cuneotrekking.requests.responses;

import com.obvezo.cuneotrekking.models.Links;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class HomeResponse {

    @SerializedName("id")
    private long identifier;

    @SerializedName("count")
    private long count;

    @SerializedName("name")
    private String name;

    @SerializedName("geolocation")
    private boolean geolocation;

    @SerializedName("type")
    private String type;

    @SerializedName("_links")
    private Links links;

    /**
     * Items attached to this section after loading. They are held as plain objects, so the element
     * type is up to the caller.
     */
    private List<Object> responses;

    private boolean loading;

    /**
     * Only name and count decide equality, so a change in responses or loading does not affect it.
     * A null name throws.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomeResponse that = (HomeResponse) o;
        return name.equals(that.name) && count == that.count;
    }

    /**
     * Uses the same two fields as equals, so equal instances hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name, count);
    }

    public long getCount() {
        return count;
    }

    public long getIdentifier() {
        return identifier;
    }

    /**
     * Type must be non-null. Exactly "activity" selects the activities link, and any other type
     * gets the hikes link. A null links field throws.
     */
    public String getLink() {
        if (getType().equals("activity"))
            return links.getActivitiesLink();

        return links.getHikesLink();
    }

    public String getName() {
        return name;
    }

    public List<Object> getResponses() {
        return responses;
    }

    public String getType() {
        return type;
    }

    public boolean isGeolocation() {
        return geolocation;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setResponses(List<Object> responses) {
        this.responses = responses;
    }

    /**
     * Type is left out of this text.
     */
    @Override
    public String toString() {
        return "HomeResponse{" +
                "identifier=" + identifier +
                ", count='" + count + '\'' +
                ", name='" + name + '\'' +
                ", geolocation=" + geolocation +
                ", links=" + links +
                ", responses=" + responses +
                ", loading=" + loading +
                '}';
    }
}
