/*
 * Pages hikes filtered with bookmarked=true for Paging 2, forward only. loadInitial fetches page 1
 * synchronously and hands the result to FavoritesInitialCallback. loadAfter turns the string key
 * into a page number and enqueues the request with FavoritesAfterCallback, which gets the same
 * counter to derive the following key. Both loads post RUNNING to the state LiveData before
 * requesting.
 */
package app.hikes;

import android.util.Log;

import com.obvezo.cuneotrekking.MainApplication;
import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import androidx.paging.PageKeyedDataSource;

import retrofit2.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class FavoritesDataSource extends PageKeyedDataSource<String, HikeResponse> {

    /**
     * Fallback page when a key cannot be parsed; the first request adds 1 to it.
     */
    public static final int DEFAULT_PAGE = 0;
    public final androidx.lifecycle.MutableLiveData<LoadState> state;

    public final TrekkingApi api = MainApplication.api;

    /**
     * Built once in the constructor and sent with both the initial and the later page requests;
     * its bookmarked=true entry filters the hikes route.
     */
    public final HashMap<String, String> queryParams;

    public FavoritesDataSource(androidx.lifecycle.MutableLiveData<LoadState> state) {
        this.state = state;

        queryParams = new HashMap<>();
        queryParams.put("bookmarked", "true");
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams params, PageKeyedDataSource.LoadInitialCallback callback) {
        Log.d("FavoritesDataSource", "loadInitial(" + params + ")");
        state.postValue(new LoadState(LoadState.Status.RUNNING));
        // WordPress pages start at 1, hence DEFAULT_PAGE + 1.
        // Paging 2 builds the first list on the fetch executor and shows it as it is, so the
        // first page is fetched there synchronously and the list starts with it.
        Call<ArrayList<HikeResponse>> call = api.getHikes(DEFAULT_PAGE + 1, queryParams);
        FavoritesInitialCallback initialCallback = new FavoritesInitialCallback(this, callback);
        try {
            initialCallback.onResponse(call, call.execute());
        } catch (IOException e) {
            initialCallback.onFailure(call, e);
        }
    }


    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams params, PageKeyedDataSource.LoadCallback callback) {
        Log.d("FavoritesDataSource", "loadBefore(" + params + ")");
        // pages are only loaded forward
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams params, PageKeyedDataSource.LoadCallback callback) {
        Log.d("FavoritesDataSource", "loadAfter(" + params + ")");

        state.postValue(new LoadState(LoadState.Status.RUNNING));
        // An AtomicInteger so the same holder can be passed to the callback, which reads the
        // requested page from it.
        AtomicInteger page = new AtomicInteger(DEFAULT_PAGE);

        try {
            // A key that is not a number leaves the page at 0, and page 0 is then requested.
            page.set(Integer.parseInt((String) params.key));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        api.getHikes(page.get(), queryParams).enqueue(new FavoritesAfterCallback(this, callback, page));
    }
}
