/*
 * Handles the answer to the category request for the sign-up form. A usable answer stores the list
 * and its names on the fragment and sets the names as the dropdown's adapter. An error code, an
 * empty body or a failed call instead puts a message on the category field as its error. Both
 * paths stop early once the fragment has no context.
 */
package signin;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.obvezo.cuneotrekking.requests.responses.CategoryResponse;
import com.obvezo.cuneotrekking.ui.account.RegisterFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the sign-up form's category dropdown with the user categories from the server.
 */
public final class CategoriesCallback implements Callback<List<CategoryResponse>> {

    public final RegisterFragment fragment;

    public CategoriesCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<List<CategoryResponse>> call, Response<List<CategoryResponse>> response) {
        // The answer may arrive after the form is gone.
        if (fragment.getContext() == null) {
            return;
        }
        // An error code, or a success with no body, shows the HTTP reason phrase on the field and
        // leaves any earlier list in place.
        if (!response.isSuccessful() || response.body() == null) {
            fragment.categoryLayout.setError(response.message());
            return;
        }
        // categories and categoryNames are built in the same order, so entry n of the dropdown is
        // entry n of categories.
        fragment.categories = response.body();
        List<String> names = new ArrayList<>();
        for (CategoryResponse category : fragment.categories) {
            names.add(category.getName());
        }
        fragment.categoryNames = names;
        // requireContext cannot throw here, because getContext was checked non-null at the top of
        // this call.
        fragment.categoryDropdown.setAdapter(new ArrayAdapter<>(fragment.requireContext(),
                android.R.layout.simple_list_item_1, names));
    }

    @Override
    public final void onFailure(Call<List<CategoryResponse>> call, Throwable t) {
        // A call cancelled when the form stops is no error to show.
        if (call.isCanceled() || fragment.getContext() == null) {
            return;
        }
        // Shown only for a real failure; the cancelled case returned above.
        Log.e("RegisterFragment", "onFailure(" + t.getLocalizedMessage() + ")");
        fragment.categoryLayout.setError(t.getLocalizedMessage());
    }
}
