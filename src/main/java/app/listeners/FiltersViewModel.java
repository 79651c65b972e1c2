/*
 * Gives the filters screen the shared filtered-hikes repository and a single FiltersRepository.
 * The FiltersRepository is built on first use with the term DAO, the app's API client, a
 * one-thread executor and an empty limits LiveData.
 */
package app.listeners;

import android.app.Application;

import com.obvezo.cuneotrekking.MainApplication;
import com.obvezo.cuneotrekking.persistence.HikeDatabase;

import java.util.concurrent.Executors;

import app.repository.FiltersRepository;
import app.repository.FilteredHikesRepository;

public final class FiltersViewModel extends androidx.lifecycle.AndroidViewModel {

    public final FilteredHikesRepository filteredHikesRepository;
    public final FiltersRepository repository;

    public FiltersViewModel(Application application) {
        super(application);
        this.filteredHikesRepository = FilteredHikesRepository.getInstance();
        // Create the shared repository on first use
        if (FiltersRepository.instance == null) {
            FiltersRepository localRepository = new FiltersRepository();
            localRepository.termDao = HikeDatabase.getInstance(application).termDao();
            localRepository.api = MainApplication.api;
            // A single-thread executor runs the repository's background work one task at a time,
            // in the order it is submitted.
            localRepository.executor = Executors.newSingleThreadExecutor();
            localRepository.limits = new androidx.lifecycle.MutableLiveData<>();
            // Later view models skip the creation and share this repository, along with its
            // executor and limits, which outlive this view model.
            FiltersRepository.instance = localRepository;
        }
        this.repository = FiltersRepository.instance;
    }
}
