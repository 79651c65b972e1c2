package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

import coroutines.ExecutorDispatcher;
import coroutines.GlobalScope;

import dispatch.ExecutorDispatchers;

import executor.TaskExecutors;

import app.hikes.HikePageFactory;
import app.hikes.HikeRepository;
import app.hikes.MainThreadExecutor;

import paging.DispatchingSourceFactory;
import paging.LegacySourceFactory;
import paging.LivePagedList;
import paging.PagedList;

public final class SessionRepository {

    public final LivePagedList cachedLimits;

    public static SessionRepository INSTANCE;

    public final HikeRepository preferenceStore;
    public final HikePageFactory sessionState;

    /**
     * Reuses the process-wide HikeRepository, creating it on first use.
     */
    public SessionRepository() {
        if (HikeRepository.instance == null) {
            HikeRepository.instance = new HikeRepository();
        }
        preferenceStore = HikeRepository.instance;

        // The page factory gets fresh live data and an empty header map before the source factory
        // sees it, so headers are never null at first load.
        HikePageFactory pageFactory = new HikePageFactory();
        pageFactory.liveData = new MutableLiveData<>();
        pageFactory.headers = new HashMap<>();
        sessionState = pageFactory;
        MainThreadExecutor mainThreadExecutor = new MainThreadExecutor(0);
        PagedList.Config.Builder builder = new PagedList.Config.Builder();
        builder.setPageSize(10);
        PagedList.Config pagedListConfig = builder.build();
        GlobalScope scope = GlobalScope.INSTANCE;
        ExecutorDispatchers.from(TaskExecutors.IO_EXECUTOR);
        ExecutorDispatcher networkExecutor = ExecutorDispatchers.from(mainThreadExecutor);
        DispatchingSourceFactory sourceFactory = new DispatchingSourceFactory<>(networkExecutor, new LegacySourceFactory(networkExecutor, sessionState));
        cachedLimits = new LivePagedList<>(scope,
                pagedListConfig, sourceFactory, ExecutorDispatchers.from(TaskExecutors.MAIN_EXECUTOR), networkExecutor);
    }


    /**
     * Created on the first call and reused afterwards.
     */
    public static SessionRepository getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new SessionRepository();
        }
        return INSTANCE;
    }

    public final void setHeaders(Map<String, String> headers) {
        // The map is stored by reference, so later changes by the caller are visible. It is set
        // before invalidation so the reloaded source reads the new headers.
        sessionState.headers = headers;
        // With no list produced yet there is nothing to invalidate, and the first load picks up
        // the new headers.
        LiveData tmp = cachedLimits;
        // a new header set invalidates the current page source so it gets reloaded
        if(tmp.getValue() != null) {
            ((PagedList) tmp.getValue()).getDataSource().invalidate();
        }
    }

}
