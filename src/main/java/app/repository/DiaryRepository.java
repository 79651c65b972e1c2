package app.repository;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.hikes.DiaryDataSourceFactory;

import com.obvezo.cuneotrekking.models.DiaryItem;

/**
 * The diary's paged list, plus the list's saved scroll position, 0 until a caller stores one.
 */
public final class DiaryRepository {

    public final LiveData<PagedList<DiaryItem>> diaryItems;
    public final DiaryDataSourceFactory sourceFactory = new DiaryDataSourceFactory();

    public int scrollPosition = 0;

    public static DiaryRepository INSTANCE;

    /**
     * Builds a paged list of 20-item pages backed by a DiaryDataSourceFactory.
     */
    public DiaryRepository() {
        PagedList.Config.Builder builder = new PagedList.Config.Builder();
        // Only the page size is set. The initial load hint defaults to three pages (60 items), and
        // placeholders stay enabled.
        builder.setPageSize(20);
        PagedList.Config pagedListConfig = builder.build();
        // Lists are built and pages fetched on the IO executor, where DiaryDataSource loads its
        // first page synchronously, so each new list arrives with that page in it.
        diaryItems = new LivePagedListBuilder<>(sourceFactory, pagedListConfig)
                .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor()).build();
    }
}
