/*
 * Builds a fresh DiaryDataSource each time the paging library asks for one. Every source writes to
 * this factory's single state LiveData, so observers keep one stream across invalidations. Each
 * new source is also posted to sources.
 */
package app.hikes;

import com.obvezo.cuneotrekking.models.DiaryItem;

public final class DiaryDataSourceFactory extends androidx.paging.DataSource.Factory<String, DiaryItem> {

    public final androidx.lifecycle.MutableLiveData<DiaryDataSource> sources = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<LoadState> state = new androidx.lifecycle.MutableLiveData<>();

    public DiaryDataSourceFactory() {
    }

    @Override
    public androidx.paging.DataSource<String, DiaryItem> create() {
        DiaryDataSource source = new DiaryDataSource(state);
        sources.postValue(source);

        return source;
    }
}
