package app.repository;

import coroutines.ExecutorDispatcher;
import coroutines.GlobalScope;

import dispatch.ExecutorDispatchers;

import executor.TaskExecutors;

import hikes.HikeDataSourceFactory;
import app.hikes.MainThreadExecutor;

import paging.DispatchingSourceFactory;
import paging.LegacySourceFactory;
import paging.LivePagedList;
import paging.PagedList;

public final class PrimaryRepository {

    public final LivePagedList trailsPager;
    public final HikeDataSourceFactory cache = new HikeDataSourceFactory();

    public static PrimaryRepository INSTANCE;

    /**
     * Builds a paged list of 10-item pages backed by a HikeDataSourceFactory.
     */
    public PrimaryRepository() {
        MainThreadExecutor mainThreadExecutor = new MainThreadExecutor(0);
        PagedList.Config.Builder builder = new PagedList.Config.Builder();
        builder.setPageSize(10);
        PagedList.Config pagedListConfig = builder.build();
        GlobalScope scope = GlobalScope.INSTANCE;
        ExecutorDispatchers.from(TaskExecutors.IO_EXECUTOR);
        // The dispatcher wraps mainThreadExecutor and serves as both the source dispatcher and the
        // fetch dispatcher. Page loads therefore run on that executor rather than on the IO
        // executor.
        ExecutorDispatcher networkExecutor = ExecutorDispatchers.from(mainThreadExecutor);
        DispatchingSourceFactory sourceFactory = new DispatchingSourceFactory<>(networkExecutor, new LegacySourceFactory(networkExecutor, cache));
        trailsPager = new LivePagedList<>(scope,
            pagedListConfig, sourceFactory, ExecutorDispatchers.from(TaskExecutors.MAIN_EXECUTOR), networkExecutor);
    }
}
