package app.hikes;

import com.obvezo.cuneotrekking.models.DiaryItem;

/**
 * Same pattern as the hike factory: every diary source shares one state holder.
 */
public final class DiaryDataSourceFactory extends i1.e_2.b_2<String, DiaryItem> {

    public final androidx.lifecycle.MutableLiveData<DiaryDataSource> sources = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<DownloadState> state = new androidx.lifecycle.MutableLiveData<>();

    public DiaryDataSourceFactory() {
    }

    @Override
    public i1.e_2<String, DiaryItem> a() {
        DiaryDataSource source = new DiaryDataSource(state);
        sources.postValue(source);

        return source;
    }
}
