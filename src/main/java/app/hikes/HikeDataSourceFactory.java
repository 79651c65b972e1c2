package app.hikes;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

/**
 * Creates hike data sources; every source shares the single state holder, so state stays
 * observable across refreshes.
 */
public final class HikeDataSourceFactory extends androidx.paging.DataSource.Factory<String, HikeResponse> {

    public final androidx.lifecycle.MutableLiveData<HikeDataSource> sources = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<DownloadState> state = new androidx.lifecycle.MutableLiveData<>();

    public HikeDataSourceFactory() {
    }

    @Override
    public androidx.paging.DataSource<String, HikeResponse> create() {
        HikeDataSource source = new HikeDataSource(state);
        // The newest source is published so callers can reach the current one.
        sources.postValue(source);

        return source;
    }
}
