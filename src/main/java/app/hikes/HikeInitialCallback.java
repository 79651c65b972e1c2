package app.hikes;

import android.util.Log;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import i1.b0_2;
import i1.z_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles the first page of hikes and sets the next-page key from the WordPress paging headers.
 */
public final class HikeInitialCallback implements nb.d_2<ArrayList<HikeResponse>> {

    public final HikeDataSource source;
    public final z_2.b_2 callback;

    public HikeInitialCallback(
            HikeDataSource source,
            b0_2 callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void a(nb.b_2<ArrayList<HikeResponse>> call, nb.z_2<ArrayList<HikeResponse>> response) {
        Log.d("f", "onResponse(" + response + ")");
        if (response.a.i()) {
            ArrayList<HikeResponse> items = response.b;
            // parseInt throws if a header is missing or not numeric.
            int totalItems = Integer.parseInt(response.a.p.a("X-WP-Total"));
            int totalPages = Integer.parseInt(response.a.p.a("X-WP-TotalPages"));
            Log.d("f", "total items: " + totalItems);
            // if WP-TotalPages is greater than 1 then we're at the first page and there'll be following request
            // when we will have a new key
            String key = (totalPages > 1) ? "2" : null;
            callback.a(totalItems, key, items);
            // Zero total items gives EMPTY rather than SUCCESS, so the UI can tell an empty list
            // from a loaded one.
            source.state.i((totalItems > 0) ? new DownloadState(DownloadState.Status.SUCCESS) : new DownloadState(DownloadState.Status.EMPTY));
        } else {
            try {
                source.state.i(
                        new DownloadState(response.a.m, response.a.n, response.c.l()));
            } catch (IOException e) {
                source.state.i(new DownloadState(response.a.m, response.a.n, null));
            }
        }
    }

    @Override
    public void b(nb.b_2<ArrayList<HikeResponse>> call, Throwable t) {
        // during a network failure send an empty list so paging is not interrupted
        Log.e("f", "onFailure(" + t + ")");
        List<HikeResponse> hikes = new ArrayList<>();
        // Key "1" means a later load restarts from the first page.
        callback.b(hikes, Integer.toString(1));
        source.state.i(new DownloadState(t.getMessage(), -1, null));
    }
}
