/*
 * Hands each diary view model the one DiaryRepository kept in DiaryRepository.INSTANCE, creating
 * it on first use.
 */
package app.ui.fragments;

import androidx.lifecycle.ViewModel;

import app.repository.DiaryRepository;

public final class DiaryItemsViewModel extends ViewModel {
    public final DiaryRepository repository;

    public DiaryItemsViewModel() {
        if (DiaryRepository.INSTANCE == null)
            DiaryRepository.INSTANCE = new DiaryRepository();
        // Every later view model reuses this same instance.
        this.repository = DiaryRepository.INSTANCE;
    }

}
