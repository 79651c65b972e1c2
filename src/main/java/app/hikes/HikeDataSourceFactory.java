package app.hikes;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

/**
 * Creates hike data sources; every source shares the single state holder, so state stays
 * observable across refreshes.
 */
public final class HikeDataSourceFactory extends i1.e_2.b_2<String, HikeResponse> {

    public final androidx.lifecycle.MutableLiveData<HikeDataSource> sources = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<DownloadState> state = new androidx.lifecycle.MutableLiveData<>();

    public HikeDataSourceFactory() {
    }

    @Override
    public i1.e_2<String, HikeResponse> a() {
        HikeDataSource source = new HikeDataSource(state);
        // The newest source is published so callers can reach the current one.
        sources.postValue(source);

        return source;
    }
}
