package app.ui.fragments;

import androidx.lifecycle.ViewModel;

import app.repositories.FavoritesRepository;

/**
 * Creates the shared FavoritesRepository on first use.
 */
public final class FavoritesViewModel extends ViewModel {
    public final FavoritesRepository repository;

    public FavoritesViewModel() {
        if (FavoritesRepository.instance == null) {
            FavoritesRepository.instance = new FavoritesRepository();
        }
        this.repository = FavoritesRepository.instance;
    }


}
