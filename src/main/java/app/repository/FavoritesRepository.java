package app.repository;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.hikes.FavoritesDataSourceFactory;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

/**
 * Paged list of favourite hikes. Each repository has its own source factory, so two of them load
 * favourites independently.
 */
public final class FavoritesRepository {

    public final LiveData<PagedList<HikeResponse>> favorites;
    public final FavoritesDataSourceFactory sourceFactory = new FavoritesDataSourceFactory();

    public static FavoritesRepository INSTANCE;

    /**
     * Builds a paged list of 10-item pages backed by a FavoritesDataSourceFactory.
     */
    public FavoritesRepository() {
        PagedList.Config.Builder builder = new PagedList.Config.Builder();
        // Ten items per page. The other Config values keep the builder's defaults.
        builder.setPageSize(10);
        PagedList.Config pagedListConfig = builder.build();
        // Lists are built and pages fetched on the IO executor, where FavoritesDataSource loads its
        // first page synchronously, so each new list arrives with that page in it.
        favorites = new LivePagedListBuilder<>(sourceFactory, pagedListConfig)
                .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor()).build();
    }
}
