/*
 * Creates the data sources behind the paged favourites list. Each new source is given the one
 * shared state LiveData and is published through sources.
 */
package app.hikes;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

public final class FavoritesDataSourceFactory extends androidx.paging.DataSource.Factory<String, HikeResponse> {

    public final androidx.lifecycle.MutableLiveData<FavoritesDataSource> sources = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<LoadState> state = new androidx.lifecycle.MutableLiveData<>();

    public FavoritesDataSourceFactory() {
    }

    @Override
    public androidx.paging.DataSource<String, HikeResponse> create() {
        FavoritesDataSource source = new FavoritesDataSource(state);
        // postValue hands the source to observers on the main thread later, so create may run on a
        // background thread.
        sources.postValue(source);

        return source;
    }
}
