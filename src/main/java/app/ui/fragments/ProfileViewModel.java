package app.ui.fragments;

import androidx.lifecycle.ViewModel;

import app.repository.SecondaryRepository;

/**
 * Creates the shared DiaryRepository on first use, so every instance of this model shares it.
 */
public final class ProfileViewModel extends ViewModel {
    public final SecondaryRepository repository;

    public ProfileViewModel() {
        if (SecondaryRepository.INSTANCE == null)
            SecondaryRepository.INSTANCE = new SecondaryRepository();
        this.repository = SecondaryRepository.INSTANCE;
    }

}
