/*
 * Completes the Paging 2 initial load for the favourite hikes; FavoritesDataSource.loadInitial
 * calls it synchronously with the executed response or the IO exception. A successful page is
 * delivered at position 0 with the total from X-WP-Total and a next key from X-WP-TotalPages.
 * State then becomes SUCCESS, or EMPTY when no items exist. Error statuses only publish a
 * LoadState with the raw error body, and failures deliver an empty list with code -1.
 */
package app.hikes;

import android.util.Log;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import androidx.paging.PageKeyedDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FavoritesInitialCallback implements Callback<ArrayList<HikeResponse>> {

    public final FavoritesDataSource source;
    public final PageKeyedDataSource.LoadInitialCallback callback;

    public FavoritesInitialCallback(
            FavoritesDataSource source,
            PageKeyedDataSource.LoadInitialCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ArrayList<HikeResponse>> call, Response<ArrayList<HikeResponse>> response) {
        Log.d("FavoritesInitialCallback", "onResponse(" + response + ")");
        if (response.isSuccessful()) {
            ArrayList<HikeResponse> items = response.body();
            int totalItems = Integer.parseInt(response.headers().get("X-WP-Total"));
            int totalPages = Integer.parseInt(response.headers().get("X-WP-TotalPages"));
            Log.d("FavoritesInitialCallback", "total items: " + totalItems);
            // if WP-TotalPages is greater than 1 then we're at the first page and there'll be following request
            // when we will have a new key
            String key = (totalPages > 1) ? "2" : null;
            // The full count, not the page size, sizes the list: 30 bookmarked hikes report 30
            // even if only the first page arrived.
            callback.onResult(items, 0, totalItems, null, key);
            source.state.postValue((totalItems > 0) ? new LoadState(LoadState.Status.SUCCESS) : new LoadState(LoadState.Status.EMPTY));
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
        // during a network failure send an empty list so paging is not interrupted
        Log.e("FavoritesInitialCallback", "onFailure(" + t + ")");
        List<HikeResponse> hikes = new ArrayList<>();
        // Next key "1" makes the following loadAfter request the first page again.
        callback.onResult(hikes, null, Integer.toString(1));
        source.state.postValue(new LoadState(t.getMessage(), -1, null));
    }
}
