/*
 * Completes the difficulty terms request that HikeDetailActionListener starts. In both outcomes it
 * clears the fragment's loadingTerms flag and dismisses its progress dialog. On success it shows
 * the first term's name and description in a MessageDialogFragment. An unsuccessful HTTP reply
 * just closes the progress dialog, and a network failure shows the throwable as a long toast.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.widget.Toast;

import app.dialogs.MessageDialogFragment;

import com.obvezo.cuneotrekking.models.Term;
import com.obvezo.cuneotrekking.ui.main.HikeDetailFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TermsCallback implements Callback<List<Term>> {
    public final HikeDetailFragment fragment;

    public TermsCallback(HikeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<Term>> call, Response<List<Term>> response) {
        fragment.loadingTerms = false;
        fragment.progressDialog.dismiss();
        if (response.isSuccessful()) {
            // Only the first term is shown, so the body must contain at least one element.
            final Term term = response.body().get(0);
            final String title = term.getName();
            final String message = term.getDescription();
            final MessageDialogFragment terms = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            terms.setArguments(args);
            terms.show(fragment.getParentFragmentManager(), null);
        }
    }

    @Override
    public void onFailure(Call<List<Term>> call, Throwable t) {
        fragment.loadingTerms = false;
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.getContext(), t.toString(), Toast.LENGTH_LONG).show();
    }
}
