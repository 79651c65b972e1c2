package app.hike;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the points of interest stored in the {@code pois} table.
 */
public interface PoiDao {


    /**
     * Returns every point of interest whose active_geofencing column is 1, in whatever order the
     * table yields them.
     */
    ArrayList getActivePois();

    /**
     * Deletes every stored point of interest and inserts the given ones.
     */
    default void replaceAll(ArrayList pois) {
        Log.d("PoiDao", "Delete all pois");
        deleteAll();
        // An element that is not a PointOfInterest fails here with a ClassCastException after
        // deleteAll has already run.
        for (PointOfInterest poi : (ArrayList<PointOfInterest>) pois) {
            insert(poi);
            Log.d(
                    "PoiDao",
                    "New poi: " + poi.title
            );
        }
        Log.d("PoiDao", "Pois replaced.");
    }

    void insert(PointOfInterest poi);

    void update(PointOfInterest poi);

    void deleteAll();

    /**
     * @return at most 100 points of interest with active geofencing, nearest first.
     */
    ArrayList getTopActivePois();

    PointOfInterest getPoiById(long poiId);

    ArrayList getPoisByIds(List ids);

}
