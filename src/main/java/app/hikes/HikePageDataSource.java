/*
 * Pages hike results from the API using string keys that hold 1-based page numbers, sending the
 * same query params with every request. loadInitial asks for page 1 and loadAfter for the page in
 * its key. Each posts RUNNING to the shared repository state and then enqueues the call with
 * InitialLoadCallback or AfterLoadCallback, which deliver the items and post the final state.
 */
package app.hikes;

import android.util.Log;

import com.obvezo.cuneotrekking.MainApplication;
import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import androidx.paging.PageKeyedDataSource;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class HikePageDataSource extends PageKeyedDataSource<String, HikeResponse> {

    public static final int FIRST_PAGE = 0;
    public final HikeRepository repository;
    public final Map<String, String> params;

    /**
     * Reuses the single HikeRepository and creates it on first use, so every data source and
     * callback posts to the same state LiveData.
     */
    public HikePageDataSource(Map<String, String> params) {
        if (HikeRepository.instance == null) {
            HikeRepository.instance = new HikeRepository();
        }
        this.repository = HikeRepository.instance;
        this.params = params;
    }

    @Override
    public void loadBefore(
            PageKeyedDataSource.LoadParams loadParams,
            PageKeyedDataSource.LoadCallback callback) {
        // Only logs: InitialLoadCallback passes a null previous key, so the paging library has no
        // earlier page to ask for.
        Log.d("HikePageDataSource", "loadBefore(" + loadParams + ")");
    }

    @Override
    public void loadAfter(
            PageKeyedDataSource.LoadParams loadParams,
            PageKeyedDataSource.LoadCallback callback) {
        Log.d("HikePageDataSource", "loadAfter(" + loadParams + ")");
        this.repository.state.postValue(new LoadState(LoadState.Status.RUNNING));

        AtomicInteger pageCounter = new AtomicInteger(FIRST_PAGE);
        try {
            // A key that is not a number leaves the counter at FIRST_PAGE, so page 0 is requested.
            pageCounter.set(Integer.parseInt((String) loadParams.key));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        api.getHikes(pageCounter.get(), this.params).enqueue(
                new AfterLoadCallback(this, callback, pageCounter));
    }

    @Override
    public void loadInitial(
            PageKeyedDataSource.LoadInitialParams params,
            PageKeyedDataSource.LoadInitialCallback callback) {
        Log.d("HikePageDataSource", "loadInitial(" + params + ")");
        this.repository.state.postValue(new LoadState(LoadState.Status.RUNNING));

        api.getHikes(FIRST_PAGE + 1, this.params).enqueue(
                new InitialLoadCallback(this, callback));
    }

    /**
     * Field initializers run before the constructor body, so api is read from MainApplication each
     * time a data source is built.
     */
    public final TrekkingApi api = MainApplication.api;
}
