package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import java.util.HashMap;
import java.util.Map;

import app.hikes.HikePageFactory;
import app.hikes.HikeRepository;
import app.hikes.MainThreadExecutor;

/**
 * Paged list of hikes narrowed by a filter map. applyFilters swaps the map and reloads the list.
 */
public final class FilteredHikesRepository {

    public final LiveData<PagedList<HikeResponse>> hikes;

    public static FilteredHikesRepository INSTANCE;

    public final HikeRepository hikeRepository;
    public final HikePageFactory pageFactory;

    /**
     * Reuses the process-wide HikeRepository, creating it on first use.
     */
    public FilteredHikesRepository() {
        // An existing HikeRepository is kept. One is only created when none has been made yet.
        if (HikeRepository.instance == null) {
            HikeRepository.instance = new HikeRepository();
        }
        hikeRepository = HikeRepository.instance;

        // The page factory gets fresh live data and an empty filter map before the source factory
        // sees it, so filters are never null at first load.
        HikePageFactory pageFactory = new HikePageFactory();
        pageFactory.sources = new MutableLiveData<>();
        pageFactory.params = new HashMap<>();
        this.pageFactory = pageFactory;
        MainThreadExecutor mainThreadExecutor = new MainThreadExecutor(0);
        PagedList.Config.Builder builder = new PagedList.Config.Builder();
        builder.setPageSize(10);
        PagedList.Config pagedListConfig = builder.build();
        // Lists are built and pages requested on the main thread; the pages arrive through the
        // sources' callbacks.
        hikes = new LivePagedListBuilder<>(pageFactory, pagedListConfig)
                .setFetchExecutor(mainThreadExecutor).build();
    }


    /**
     * Created on the first call and reused afterwards.
     */
    public static FilteredHikesRepository getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new FilteredHikesRepository();
        }
        return INSTANCE;
    }

    /**
     * Replaces the whole filter map rather than merging it with the previous one. A null map is
     * stored as given.
     */
    public final void applyFilters(Map<String, String> filters) {
        // The map is stored by reference, so later changes by the caller are visible. It is set
        // before invalidation so the reloaded source reads the new filters.
        pageFactory.params = filters;
        // With no list produced yet there is nothing to invalidate, and the first load picks up
        // the new filters.
        // a new filter set invalidates the current page source so it gets reloaded
        if(hikes.getValue() != null) {
            // After invalidation, LivePagedListBuilder creates a new source from pageFactory and
            // posts a new PagedList to hikes.
            hikes.getValue().getDataSource().invalidate();
        }
    }

}
