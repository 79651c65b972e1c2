package app.hikes;

import android.util.Log;

import i1.a0_2;
import i1.z_2;

import com.obvezo.cuneotrekking.models.DiaryItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles each following diary page; pageCounter holds the page just requested.
 */
public final class DiaryAfterCallback implements nb.d_2<ArrayList<DiaryItem>> {

    public final DiaryDataSource source;
    public final AtomicInteger pageCounter;

    public final z_2.a_2 callback;

    public DiaryAfterCallback(
            DiaryDataSource source,
            a0_2 callback,
            AtomicInteger pageCounter) {
        this.source = source;
        this.callback = callback;
        this.pageCounter = pageCounter;
    }

    @Override
    public void a(nb.b_2<ArrayList<DiaryItem>> call, nb.z_2<ArrayList<DiaryItem>> response) {
        Log.d("j", "onResponse(" + response + ")");
        if (response.a.i()) {
            int totalPages = Integer.parseInt(response.a.p.a("X-WP-TotalPages"));

            List<DiaryItem> items = response.b;

            // the next key is only set while there are pages left
            String key = totalPages > pageCounter.get() ? Integer.toString(pageCounter.get() + 1) : null;

            callback.a(key, items);


            source.state.i(new DownloadState(DownloadState.Status.SUCCESS));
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
    public void b(nb.b_2<ArrayList<DiaryItem>> call, Throwable t) {
        Log.e("j", "onFailure(" + t + ")");
        List<DiaryItem> items = new ArrayList<>();
        // The key repeats the failed page, so it is requested again.
        String key = Integer.toString(pageCounter.get());
        callback.a(key, items);
        source.state.i(new DownloadState(t.getMessage(), -1, null));
    }
}
