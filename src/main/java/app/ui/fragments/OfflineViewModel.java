/*
 * Gives the offline hikes screens the repository that OfflineHikesRepository.getInstance returns
 * for the application.
 */
package app.ui.fragments;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.repository.OfflineHikesRepository;

public final class OfflineViewModel extends AndroidViewModel {
    public final OfflineHikesRepository repository;

    public OfflineViewModel(Application application) {
        super(application);
        // The application, not an activity, is passed.
        repository = OfflineHikesRepository.getInstance(application);
    }
}
