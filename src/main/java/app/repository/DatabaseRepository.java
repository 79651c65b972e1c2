package app.repository;

import android.content.Context;

import com.obvezo.cuneotrekking.persistence.HikeDatabase;

import checks.NullChecks;

import coroutines.ExecutorDispatcher;
import coroutines.GlobalScope;

import dispatch.ExecutorDispatchers;

import executor.TaskExecutors;

import app.hike.HikeDao;
import hike.StoredHikeSourceFactory;

import paging.DispatchingSourceFactory;
import paging.LegacySourceFactory;
import paging.LivePagedList;
import paging.PagedList;

public final class DatabaseRepository {

    public static DatabaseRepository INSTANCE;

    public HikeDao dao;
    public LivePagedList pagedTrails;


    /**
     * Built on the first call only. The context is used just then, and later calls ignore it.
     */
    public static DatabaseRepository getInstance(Context context) {
        if (INSTANCE == null) {
            DatabaseRepository repository = new DatabaseRepository();
            HikeDao hikeDao = repository.dao = HikeDatabase.getInstance(context).hikeDao();
            PagedList.Config.Builder builder = new PagedList.Config.Builder();
            // With placeholders, 20-item pages and a prefetch distance of 10, the next page starts
            // loading once access comes within 10 items of the loaded edge.
            builder.enablePlaceholders = true;
            builder.prefetchDistance = 10;
            builder.setPageSize(20);
            PagedList.Config pagedListConfig = builder.build();
            StoredHikeSourceFactory dataSourceFactory = hikeDao.getAllHikes();
            NullChecks.checkNotNull(dataSourceFactory, "dataSourceFactory");
            GlobalScope scope = GlobalScope.INSTANCE;
            // Fetches run through the IO executor.
            ExecutorDispatcher fetchDispatcher = ExecutorDispatchers.from(TaskExecutors.IO_EXECUTOR);
            DispatchingSourceFactory sourceFactory = new DispatchingSourceFactory<>(fetchDispatcher, new LegacySourceFactory(fetchDispatcher, dataSourceFactory));
            repository.pagedTrails = new LivePagedList<>(scope, pagedListConfig, sourceFactory, ExecutorDispatchers.from(TaskExecutors.MAIN_EXECUTOR), fetchDispatcher);
            // INSTANCE is set only after setup completes, so an exception earlier leaves it null
            // and the next call tries again.
            INSTANCE = repository;
        }
        return INSTANCE;
    }



}
