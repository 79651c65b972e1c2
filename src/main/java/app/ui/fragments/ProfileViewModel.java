package app.ui.fragments;

import androidx.lifecycle.ViewModel;

import app.repositories.DiaryRepository;

/**
 * Creates the shared DiaryRepository on first use, so every instance of this model shares it.
 */
public final class ProfileViewModel extends ViewModel {
    public final DiaryRepository repository;

    public ProfileViewModel() {
        if (DiaryRepository.instance == null)
            DiaryRepository.instance = new DiaryRepository();
        this.repository = DiaryRepository.instance;
    }

}
