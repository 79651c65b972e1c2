/*
 * Completes a Paging 2 loadAfter request for the hikes paged by FavoritesDataSource. On success it
 * hands the page to the paging callback, with the next key derived from X-WP-TotalPages and the
 * page number in the shared counter, then reports SUCCESS. Error statuses only publish a LoadState
 * carrying the raw error body. Transport failures deliver an empty page and code -1.
 */
package app.hikes;

import android.util.Log;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import androidx.paging.PageKeyedDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FavoritesAfterCallback implements Callback<ArrayList<HikeResponse>> {

    public final FavoritesDataSource source;
    /**
     * Holds the page just requested; FavoritesDataSource.loadAfter sets it from the key before
     * enqueuing.
     */
    public final AtomicInteger pageCounter;

    public final PageKeyedDataSource.LoadCallback callback;

    public FavoritesAfterCallback(
            FavoritesDataSource source,
            PageKeyedDataSource.LoadCallback callback,
            AtomicInteger pageCounter) {
        this.source = source;
        this.callback = callback;
        this.pageCounter = pageCounter;
    }

    @Override
    public void onResponse(Call<ArrayList<HikeResponse>> call, Response<ArrayList<HikeResponse>> response) {
        Log.d("FavoritesAfterCallback", "onResponse(" + response + ")");
        if (response.isSuccessful()) {
            int totalPages = Integer.parseInt(response.headers().get("X-WP-TotalPages"));

            List<HikeResponse> items = response.body();

            // the next key is only set while there are pages left
            String key = totalPages > pageCounter.get() ? Integer.toString(pageCounter.get() + 1) : null;

            // With 4 total pages, page 3 gives key "4" and page 4 gives null, ending forward
            // loading.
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
    public void onFailure(Call<ArrayList<HikeResponse>> call, Throwable t) {
        Log.e("FavoritesAfterCallback", "onFailure(" + t + ")");

        List<HikeResponse> items = new ArrayList<>();
        // The failed page becomes the next key, so the following loadAfter retries that same page.
        String key = Integer.toString(pageCounter.get());

        callback.onResult(items, key);

        source.state.postValue(new LoadState(t.getMessage(), -1, null));
    }
}
