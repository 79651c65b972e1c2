/*
 * Each new holder overwrites the static repository field with
 * FilteredHikesRepository.getInstance(). The field stays null until the first holder is built.
 */
package app.ui.fragments;

import androidx.lifecycle.ViewModel;

import app.repository.FilteredHikesRepository;

public final class HikeRepositoryHolder extends ViewModel {
    public static FilteredHikesRepository repository;

    public HikeRepositoryHolder() {
        repository = FilteredHikesRepository.getInstance();
    }
}
