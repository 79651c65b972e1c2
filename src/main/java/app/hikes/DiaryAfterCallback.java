/*
 * Completes a Paging 2 loadAfter request for diary items. On success it hands the page to the
 * paging callback, with the next key derived from the X-WP-TotalPages header and the page number
 * in the shared counter, then reports SUCCESS. Error statuses only publish a LoadState with the
 * raw error body. Transport failures deliver an empty page and code -1.
 */
package app.hikes;

import android.util.Log;

import androidx.paging.PageKeyedDataSource;

import com.obvezo.cuneotrekking.models.DiaryItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DiaryAfterCallback implements Callback<ArrayList<DiaryItem>> {

    public final DiaryDataSource source;
    /**
     * Holds the page just requested; DiaryDataSource.loadAfter sets it from the key before
     * enqueuing, and this callback only reads it.
     */
    public final AtomicInteger pageCounter;

    public final PageKeyedDataSource.LoadCallback callback;

    public DiaryAfterCallback(
            DiaryDataSource source,
            PageKeyedDataSource.LoadCallback callback,
            AtomicInteger pageCounter) {
        this.source = source;
        this.callback = callback;
        this.pageCounter = pageCounter;
    }

    @Override
    public void onResponse(Call<ArrayList<DiaryItem>> call, Response<ArrayList<DiaryItem>> response) {
        Log.d("DiaryAfterCallback", "onResponse(" + response + ")");
        if (response.isSuccessful()) {
            int totalPages = Integer.parseInt(response.headers().get("X-WP-TotalPages"));

            List<DiaryItem> items = response.body();

            // the next key is only set while there are pages left
            String key = totalPages > pageCounter.get() ? Integer.toString(pageCounter.get() + 1) : null;

            // With 3 total pages, page 2 gives key "3" and page 3 gives null, after which no
            // further page is requested.
            callback.onResult(items, key);


            source.state.postValue(new LoadState(LoadState.Status.SUCCESS));
        } else {
            try {
                source.state.postValue(
                        new LoadState(response.message(), response.code(), response.errorBody().string()));
            } catch (IOException e) {
                source.state.postValue(new LoadState(response.message(), response.code(), null));
            }
        }
    }

    @Override
    public void onFailure(Call<ArrayList<DiaryItem>> call, Throwable t) {
        Log.e("DiaryAfterCallback", "onFailure(" + t + ")");
        List<DiaryItem> items = new ArrayList<>();
        // The next key is the page that just failed, so the following loadAfter asks for the same
        // page again.
        String key = Integer.toString(pageCounter.get());
        callback.onResult(items, key);
        source.state.postValue(new LoadState(t.getMessage(), -1, null));
    }
}
