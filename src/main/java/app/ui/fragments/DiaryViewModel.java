package app.ui.fragments;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.repository.DatabaseRepository;

public final class DiaryViewModel extends AndroidViewModel {
    public final DatabaseRepository repository;

    public DiaryViewModel(Application application) {
        super(application);
        // The repository is obtained from the application rather than from the fragment.
        repository = DatabaseRepository.getInstance(application);
    }
}
