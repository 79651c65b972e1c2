/*
 * Gives the favorites screen the FavoritesRepository held in the static INSTANCE. The first view
 * model built creates that instance, and each later one reuses it.
 */
package app.ui.fragments;

import androidx.lifecycle.ViewModel;

import app.repository.FavoritesRepository;

public final class FavoritesViewModel extends ViewModel {
    public final FavoritesRepository repository;

    public FavoritesViewModel() {
        if (FavoritesRepository.INSTANCE == null) {
            FavoritesRepository.INSTANCE = new FavoritesRepository();
        }
        this.repository = FavoritesRepository.INSTANCE;
    }


}
