package app.hikes;

import com.obvezo.cuneotrekking.models.DiaryItem;

/**
 * Same pattern as the hike factory: every diary source shares one state holder.
 */
public final class DiaryDataSourceFactory extends i1.e_2.b_2<String, DiaryItem> {

    public final androidx.lifecycle.s_2<DiaryDataSource> sources = new androidx.lifecycle.s_2<>();
    public final androidx.lifecycle.s_2<DownloadState> state = new androidx.lifecycle.s_2<>();

    public DiaryDataSourceFactory() {
    }

    @Override
    public i1.e_2<String, DiaryItem> a() {
        DiaryDataSource source = new DiaryDataSource(state);
        sources.i(source);

        return source;
    }
}
