package app.hikes;

import android.util.Log;

import com.obvezo.cuneotrekking.MainApplication;
import com.obvezo.cuneotrekking.models.DiaryItem;

import androidx.paging.PageKeyedDataSource;

import retrofit2.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pages diary items forward only, 20 per page; keys are page numbers as strings.
 */
public final class DiaryDataSource extends PageKeyedDataSource<String, DiaryItem> {

    public static final int DEFAULT_PAGE = 0;

    public final androidx.lifecycle.MutableLiveData<LoadState> state;

    public final TrekkingApi api = MainApplication.api;

    public DiaryDataSource(androidx.lifecycle.MutableLiveData<LoadState> state) {
        this.state = state;
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams params, PageKeyedDataSource.LoadInitialCallback callback) {
        Log.d("DiaryDataSource", "loadInitial(" + params + ")");
        state.postValue(new LoadState(LoadState.Status.RUNNING));
        // The page size 20 must match the value used in e so page numbers line up.
        // Paging 2 builds the first list on the fetch executor and shows it as it is, so the
        // first page is fetched there synchronously and the list starts with it.
        Call<ArrayList<DiaryItem>> call = api.getDiaryItems(DEFAULT_PAGE + 1, 20);
        DiaryInitialCallback initialCallback = new DiaryInitialCallback(this, callback);
        try {
            initialCallback.onResponse(call, call.execute());
        } catch (IOException e) {
            initialCallback.onFailure(call, e);
        }
    }


    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams params, PageKeyedDataSource.LoadCallback callback) {
        Log.d("DiaryDataSource", "loadBefore(" + params + ")");
        // pages are only loaded forward
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams params, PageKeyedDataSource.LoadCallback callback) {
        Log.d("DiaryDataSource", "loadAfter(" + params + ")");

        state.postValue(new LoadState(LoadState.Status.RUNNING));
        // If the key cannot be parsed, page stays 0.
        AtomicInteger page = new AtomicInteger(DEFAULT_PAGE);

        try {
            page.set(Integer.parseInt((String) params.key));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        api.getDiaryItems(page.get(), 20).enqueue(new DiaryAfterCallback(this, callback, page));
    }
}
