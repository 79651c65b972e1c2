/*
 * Read-only summary of a hike; Hike implements each getter by returning its field.
 */
package app.hike;

public interface HikeInfo {
    long getIdentifier();
    String getTitle();
    String getDifficulty();
    float getDistance();
    int getAscent();
    String getRouteTypeIcon();
    String getImageUrl();
    boolean isReservedToSupporter();
    String getArea();
    int getMaxAltitude();
}
