package app.repository;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.hikes.DiaryDataSourceFactory;

import com.obvezo.cuneotrekking.models.DiaryItem;

public final class SecondaryRepository {

    public final LiveData<PagedList<DiaryItem>> trailsPager;
    public final DiaryDataSourceFactory cache = new DiaryDataSourceFactory();

    public int scrollPosition = 0;

    public static SecondaryRepository INSTANCE;

    /**
     * Builds a paged list of 20-item pages backed by a DiaryDataSourceFactory.
     */
    public SecondaryRepository() {
        PagedList.Config.Builder builder = new PagedList.Config.Builder();
        builder.setPageSize(20);
        PagedList.Config pagedListConfig = builder.build();
        // Lists are built and pages fetched on the IO executor, where DiaryDataSource loads its
        // first page synchronously, so each new list arrives with that page in it.
        trailsPager = new LivePagedListBuilder<>(cache, pagedListConfig)
                .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor()).build();
    }
}
