package app.listeners;

import android.app.Application;

import com.obvezo.cuneotrekking.MainApplication;
import com.obvezo.cuneotrekking.persistence.HikeDatabase;

import java.util.concurrent.Executors;

import app.repository.AppRepository;
import app.repository.SessionRepository;

/**
 * Holds the hike repository and the process-wide local repository.
 */
public final class HikeViewModel extends androidx.lifecycle.AndroidViewModel {

    public final SessionRepository hikeRepository;
    public final AppRepository repository;

    public HikeViewModel(Application application) {
        super(application);
        this.hikeRepository = SessionRepository.getInstance();
        // Create the shared repository on first use
        if (AppRepository.instance == null) {
            AppRepository localRepository = new AppRepository();
            localRepository.cache = HikeDatabase.getInstance(application).termDao();
            localRepository.api = MainApplication.api;
            // A single-thread executor runs repository work one task at a time, in submission
            // order.
            localRepository.executor = Executors.newSingleThreadExecutor();
            localRepository.limits = new androidx.lifecycle.MutableLiveData<>();
            AppRepository.instance = localRepository;
        }
        this.repository = AppRepository.instance;
    }
}
