package app.ui.fragments;

import androidx.lifecycle.ViewModel;

import app.repository.PrimaryRepository;

/**
 * Creates the shared FavoritesRepository on first use.
 */
public final class FavoritesViewModel extends ViewModel {
    public final PrimaryRepository repository;

    public FavoritesViewModel() {
        if (PrimaryRepository.INSTANCE == null) {
            PrimaryRepository.INSTANCE = new PrimaryRepository();
        }
        this.repository = PrimaryRepository.INSTANCE;
    }


}
