/*
 * Plain mutable record for one hike. HikeByIdCallable and HikeCursorConverter fill its public
 * fields from a hikes row, HikeInsertionAdapter writes them back, and HikeDeletionAdapter uses
 * only id. The HikeInfo getters return the fields unchanged, with getIdentifier exposing id.
 */
package app.hike;

import java.util.ArrayList;
import java.util.Objects;

public final class Hike implements HikeInfo {

    public long id;
    public String title;
    public String imageUrl;
    public String link;
    public String gpx;
    public String map;
    /**
     * Boolean fields are stored as 1 or 0 and read back as true for any nonzero value.
     */
    public boolean bookmarked;
    public boolean currentUserCanRead;
    public String shortDescription;
    public int ascent;
    public int descent;
    /**
     * distance and the starting coordinates are floats, so values read from REAL columns lose any
     * precision beyond float.
     */
    public float distance;
    public int startingAltitude;
    public int maxAltitude;
    public boolean circular;
    /**
     * dogsAllowed is an int copied straight to and from its column, not a boolean.
     */
    public int dogsAllowed;
    public float startingLatitude;
    public float startingLongitude;
    public String difficulty;
    public String area;
    public String equipment;
    public String pointOfInterest;
    public boolean reservedToSupporter;
    public String routeTypeIcon;
    /**
     * Stored in one text column as JSON written by Gson and parsed back using AlertListTypeToken;
     * a null list round-trips as null.
     */
    public ArrayList<String> alerts;


    @Override
    public final boolean equals(Object other) {
        boolean equal;
        if (this == other) {
            return true;
        }
        if (other == null || Hike.class != other.getClass()) {
            return false;
        }

        Hike hike = (Hike) other;

        // Equality compares only title and image URL, not id, so two hikes with different ids can
        // be equal; a null title or image URL equals only another null. hashCode is not overridden
        // to match.
        equal = Objects.equals(title, hike.title) && Objects.equals(imageUrl, hike.imageUrl);

        return equal;
    }

    @Override
    public final long getIdentifier() {
        return id;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getDifficulty() {
        return difficulty;
    }

    @Override
    public final float getDistance() {
        return distance;
    }

    @Override
    public final int getAscent() {
        return ascent;
    }

    @Override
    public final String getRouteTypeIcon() {
        return routeTypeIcon;
    }

    @Override
    public final String getImageUrl() {
        return imageUrl;
    }

    @Override
    public final boolean isReservedToSupporter() {
        return reservedToSupporter;
    }

    @Override
    public final String getArea() {
        return area;
    }

    @Override
    public final int getMaxAltitude() {
        return maxAltitude;
    }
}
