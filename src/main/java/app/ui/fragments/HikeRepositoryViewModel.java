package app.ui.fragments;

import androidx.lifecycle.ViewModel;

import app.repositories.HikeRepository;

/**
 * Gives a screen the shared HikeRepository through a ViewModel.
 */
public final class HikeRepositoryViewModel extends ViewModel {
    public final HikeRepository repository;

    public HikeRepositoryViewModel() {
        this.repository = HikeRepository.getInstance();
    }
}
