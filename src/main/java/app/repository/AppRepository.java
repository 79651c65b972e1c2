package app.repository;

import androidx.lifecycle.MutableLiveData;

import com.obvezo.cuneotrekking.models.Limits;

import java.util.concurrent.ExecutorService;

import app.hike.ApiService;
import app.hikes.TrekkingApi;

/**
 * Shared state used by the callbacks: executor runs response work, and limits receives values from
 * LimitsCallback.
 */
public final class AppRepository {


    public ExecutorService executor;
    public ApiService api;
    public MutableLiveData<Limits> limits;
    public TrekkingApi localStore;

    public static AppRepository INSTANCE;
}
