package app.ui.fragments;

import androidx.lifecycle.ViewModel;

import app.repositories.HikeRepository;

public final class HikeRepositoryHolder extends ViewModel {
    public static HikeRepository repository;

    /**
     * Every new instance overwrites the static field with the singleton repository.
     */
    public HikeRepositoryHolder() {
        repository = HikeRepository.getInstance();
    }
}
