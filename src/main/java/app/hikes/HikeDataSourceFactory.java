package app.hikes;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

/**
 * Creates hike data sources; every source shares the single state holder, so state stays
 * observable across refreshes.
 */
public final class HikeDataSourceFactory extends i1.e_2.b_2<String, HikeResponse> {

    public final androidx.lifecycle.s_2<HikeDataSource> sources = new androidx.lifecycle.s_2<>();
    public final androidx.lifecycle.s_2<DownloadState> state = new androidx.lifecycle.s_2<>();

    public HikeDataSourceFactory() {
    }

    @Override
    public i1.e_2<String, HikeResponse> a() {
        HikeDataSource source = new HikeDataSource(state);
        // The newest source is published so callers can reach the current one.
        sources.i(source);

        return source;
    }
}
