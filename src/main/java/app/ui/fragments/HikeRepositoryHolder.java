package app.ui.fragments;

import androidx.lifecycle.ViewModel;

import app.repository.SessionRepository;

public final class HikeRepositoryHolder extends ViewModel {
    public static SessionRepository repository;

    /**
     * Every new instance overwrites the static field with the singleton repository.
     */
    public HikeRepositoryHolder() {
        repository = SessionRepository.getInstance();
    }
}
