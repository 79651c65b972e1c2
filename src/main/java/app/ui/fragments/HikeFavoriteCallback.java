package app.ui.fragments;

import okhttp3.ResponseBody;
import app.network.ApiCallback;
import app.network.CategoriesCall;
import app.network.ListResponse;
import androidx.paging.PagedList;

/**
 * Reloads the favorites after the server confirms a removal.
 */
public final class HikeFavoriteCallback implements ApiCallback<ResponseBody> {
    public final FavoritesViewModel viewModel;

    public HikeFavoriteCallback(FavoritesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(CategoriesCall<ResponseBody> call, ListResponse<ResponseBody> response) {
        if (response.rawResponse.isSuccessful()) {
            // The favorites LiveData must already hold a PagedItems, otherwise this dereference
            // fails.
            PagedList pagers = viewModel.repository.trailsPager.getValue();
            pagers.getDataSource().invalidate();
        }
    }

    @Override
    public void onFailure(CategoriesCall<ResponseBody> call, Throwable t) {
    }
}
