/*
 * View model whose construction stores the OfflineHikesRepository instance in a static field
 * shared by every instance.
 */
package app.ui.fragments;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.repository.OfflineHikesRepository;

public final class HikeViewModel extends AndroidViewModel {
    public static OfflineHikesRepository repository;

    public HikeViewModel(Application application) {
        super(application);
        repository = OfflineHikesRepository.getInstance(application);
    }
}
