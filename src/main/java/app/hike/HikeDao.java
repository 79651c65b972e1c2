/*
 * Hike storage: insert, delete, paged list of all, observable lookup by id.
 */
package app.hike;

import androidx.lifecycle.LiveData;

public interface HikeDao {

    void insertHike(Hike hike);

    void deleteHike(Hike hike);

    HikeDataSourceFactory getAllHikes();

    LiveData<Hike> getHikeById(long hikeId);

}
