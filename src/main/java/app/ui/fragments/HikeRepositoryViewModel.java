package app.ui.fragments;

import androidx.lifecycle.ViewModel;

import app.repository.FilteredHikesRepository;

/**
 * Gives a screen the shared FilteredHikesRepository through a ViewModel.
 */
public final class HikeRepositoryViewModel extends ViewModel {
    public final FilteredHikesRepository repository;

    public HikeRepositoryViewModel() {
        this.repository = FilteredHikesRepository.getInstance();
    }
}
