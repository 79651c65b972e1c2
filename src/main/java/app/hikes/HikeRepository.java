package app.hikes;

import androidx.lifecycle.s_2;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

/**
 * Holds the shared hike and operation state as observable values; one instance is shared through
 * the static field.
 */
public final class HikeRepository {

    public static HikeRepository instance;
    /**
     * Single {@link HikeResponse}
     */
    public final s_2<HikeResponse> hike = new s_2<>();
    /**
     * Operation state
     */
    public s_2<DownloadState> state = new s_2<>();

}
