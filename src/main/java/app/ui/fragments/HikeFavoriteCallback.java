package app.ui.fragments;

import app.http.HttpBody;
import app.network.ApiCallback;
import app.network.CategoriesCall;
import app.network.ListResponse;
import app.paging.PagedItems;

/**
 * Reloads the favorites after the server confirms a removal.
 */
public final class HikeFavoriteCallback implements ApiCallback<HttpBody> {
    public final FavoritesViewModel viewModel;

    public HikeFavoriteCallback(FavoritesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(CategoriesCall<HttpBody> call, ListResponse<HttpBody> response) {
        if (response.rawResponse.isSuccessful()) {
            // The favorites LiveData must already hold a PagedItems, otherwise this dereference
            // fails.
            PagedItems pagers = (PagedItems) viewModel.repository.favorites.d();
            pagers.getSource().invalidate();
        }
    }

    @Override
    public void onFailure(CategoriesCall<HttpBody> call, Throwable t) {
    }
}
