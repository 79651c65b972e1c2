package app.listeners;

import android.app.Application;

import com.obvezo.cuneotrekking.persistence.HikeDatabase;

import java.util.concurrent.Executors;

import app.repository.HikeRepository;
import app.repository.LocalRepository;

/**
 * Holds the hike repository and the process-wide local repository.
 */
public final class HikeViewModel extends androidx.lifecycle.b_2 {

    public final HikeRepository hikeRepository;
    public final LocalRepository repository;

    public HikeViewModel(Application application) {
        super(application);
        this.hikeRepository = HikeRepository.getInstance();
        // Create the shared repository on first use
        if (LocalRepository.instance == null) {
            LocalRepository localRepository = new LocalRepository();
            localRepository.dao = HikeDatabase.getInstance(application).dao();
            localRepository.service = androidx.emoji2.text.m_2.g;
            // A single-thread executor runs repository work one task at a time, in submission
            // order.
            localRepository.executor = Executors.newSingleThreadExecutor();
            localRepository.liveData = new androidx.lifecycle.s_2<>();
            LocalRepository.instance = localRepository;
        }
        this.repository = LocalRepository.instance;
    }
}
