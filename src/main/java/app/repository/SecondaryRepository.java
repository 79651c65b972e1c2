package app.repository;

import coroutines.ExecutorDispatcher;
import coroutines.GlobalScope;

import dispatch.ExecutorDispatchers;

import executor.TaskExecutors;

import app.hikes.DiaryDataSourceFactory;
import app.hikes.MainThreadExecutor;

import paging.DispatchingSourceFactory;
import paging.LegacySourceFactory;
import paging.LivePagedList;
import paging.PagedList;

public final class SecondaryRepository {

    public final LivePagedList trailsPager;
    public final DiaryDataSourceFactory cache = new DiaryDataSourceFactory();

    public int counter = 0;

    public static SecondaryRepository INSTANCE;

    /**
     * Builds a paged list of 20-item pages backed by a DiaryDataSourceFactory.
     */
    public SecondaryRepository() {
        MainThreadExecutor mainThreadExecutor = new MainThreadExecutor(0);
        PagedList.Config.Builder builder = new PagedList.Config.Builder();
        builder.setPageSize(20);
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
