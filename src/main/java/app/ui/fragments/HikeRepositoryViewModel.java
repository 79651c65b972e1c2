package app.ui.fragments;

import androidx.lifecycle.ViewModel;

import app.repository.SessionRepository;

/**
 * Gives a screen the shared HikeRepository through a ViewModel.
 */
public final class HikeRepositoryViewModel extends ViewModel {
    public final SessionRepository repository;

    public HikeRepositoryViewModel() {
        this.repository = SessionRepository.getInstance();
    }
}
