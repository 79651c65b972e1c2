/*
 * Holds the LiveData shared by the hike data sources and callbacks: the current single hike and
 * the latest load state.
 */
package app.hikes;

import androidx.lifecycle.MutableLiveData;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

public final class HikeRepository {

    public static HikeRepository instance;
    /**
     * Single {@link HikeResponse}
     */
    public final MutableLiveData<HikeResponse> hike = new MutableLiveData<>();
    /**
     * Operation state
     */
    public MutableLiveData<LoadState> state = new MutableLiveData<>();

}
