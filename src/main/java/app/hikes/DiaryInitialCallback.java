/*
 * Completes the Paging 2 initial load for diary items; DiaryDataSource.loadInitial calls it
 * synchronously with the executed response or the IO exception. A successful page is delivered at
 * position 0, with the total from X-WP-Total and a next key from X-WP-TotalPages. State then
 * becomes SUCCESS, or EMPTY when the total is zero. Error statuses only publish a LoadState with
 * the raw error body, and failures deliver an empty list with code -1.
 */
package app.hikes;

import android.util.Log;

import com.obvezo.cuneotrekking.models.DiaryItem;

import androidx.paging.PageKeyedDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DiaryInitialCallback implements Callback<ArrayList<DiaryItem>> {

    public final DiaryDataSource source;
    public final PageKeyedDataSource.LoadInitialCallback callback;

    public DiaryInitialCallback(
            DiaryDataSource source,
            PageKeyedDataSource.LoadInitialCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ArrayList<DiaryItem>> call, Response<ArrayList<DiaryItem>> response) {
        Log.d("DiaryInitialCallback", "onResponse(" + response + ")");
        if (response.isSuccessful()) {
            ArrayList<DiaryItem> items = response.body();
            int totalItems = Integer.parseInt(response.headers().get("X-WP-Total"));
            int totalPages = Integer.parseInt(response.headers().get("X-WP-TotalPages"));
            Log.d("DiaryInitialCallback", "total items: " + totalItems);
            // if WP-TotalPages is greater than 1 then we're at the first page and there'll be following request
            // when we will have a new key
            String key = (totalPages > 1) ? "2" : null;
            // Passing the full count sizes the list to the whole set, not to this page: with 45
            // items and 20 returned, 45 is reported.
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
    public void onFailure(Call<ArrayList<DiaryItem>> call, Throwable t) {
        // during a network failure send an empty list so paging is not interrupted
        Log.e("DiaryInitialCallback", "onFailure(" + t + ")");
        List<DiaryItem> items = new ArrayList<>();
        // Next key "1" makes the following loadAfter request the first page again.
        callback.onResult(items, null, Integer.toString(1));
        source.state.postValue(new LoadState(t.getMessage(), -1, null));
    }
}
