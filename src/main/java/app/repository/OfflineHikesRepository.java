/*
 * Lazily builds one shared repository that exposes the hikes stored in the local HikeDatabase as a
 * paged LiveData list. The first getInstance call sets up the DAO, the paging settings and the
 * list. Later calls return that same object and ignore the context they are given.
 */
package app.repository;

import android.content.Context;

import com.obvezo.cuneotrekking.persistence.HikeDatabase;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.hike.Hike;
import app.hike.HikeDao;
import app.hike.HikeDataSourceFactory;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineHikesRepository {

    public static OfflineHikesRepository INSTANCE;

    public HikeDao dao;
    public LiveData<PagedList<Hike>> offlineHikes;


    public static OfflineHikesRepository getInstance(Context context) {
        if (INSTANCE == null) {
            OfflineHikesRepository repository = new OfflineHikesRepository();
            HikeDao hikeDao = repository.dao = HikeDatabase.getInstance(context).hikeDao();
            PagedList.Config.Builder builder = new PagedList.Config.Builder();
            // Pages hold 20 rows. Placeholders let the list report its full size before rows load,
            // and the next page is fetched once access comes within 10 items of the loaded edge.
            builder.setEnablePlaceholders(true);
            builder.setPrefetchDistance(10);
            builder.setPageSize(20);
            PagedList.Config pagedListConfig = builder.build();
            HikeDataSourceFactory dataSourceFactory = hikeDao.getAllHikes();
            Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
            // Pages are fetched on the IO executor, so database reads stay off the main thread.
            repository.offlineHikes = new LivePagedListBuilder<>(dataSourceFactory, pagedListConfig)
                    .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor()).build();
            // INSTANCE is assigned only after offlineHikes is built, so any instance returned
            // already has its list.
            INSTANCE = repository;
        }
        return INSTANCE;
    }



}
