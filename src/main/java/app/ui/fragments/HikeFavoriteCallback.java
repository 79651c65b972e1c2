/*
 * Handles the reply to a bookmark deletion. On a successful response it invalidates the data
 * source behind the current favorites PagedList, so paging loads a new list. Unsuccessful
 * responses and network failures are ignored.
 */
package app.ui.fragments;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.paging.PagedList;

public final class HikeFavoriteCallback implements Callback<ResponseBody> {
    public final FavoritesViewModel viewModel;

    public HikeFavoriteCallback(FavoritesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // The favorites LiveData must already hold a PagedList, otherwise this dereference
            // fails.
            PagedList favorites = viewModel.repository.favorites.getValue();
            favorites.getDataSource().invalidate();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
