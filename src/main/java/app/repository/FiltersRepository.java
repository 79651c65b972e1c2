package app.repository;

import androidx.lifecycle.MutableLiveData;

import com.obvezo.cuneotrekking.models.Limits;

import java.util.concurrent.ExecutorService;

import app.hikes.TrekkingApi;

import dao.TermDao;

/**
 * Shared state used by the callbacks: executor runs response work, termDao holds the filter terms,
 * and limits receives values from LimitsCallback.
 */
public final class FiltersRepository {


    /**
     * Every field starts null and is assigned by whoever builds the repository. The callbacks use
     * executor and termDao without null checks.
     */
    public ExecutorService executor;
    public TrekkingApi api;
    public TermDao termDao;
    public MutableLiveData<Limits> limits;
    public TrekkingApi localStore;

    /**
     * Shared instance. Nothing in this class assigns it.
     */
    public static FiltersRepository instance;
}
