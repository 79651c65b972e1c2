/*
 * Handles a dialog button by branching on the kind given at construction, then casts the stored
 * target to the screen type that kind expects. Kind 0 opens the app's store page, kind 1 pops the
 * navigation back stack, kind 2 opens a donation page, and any other kind shows a progress dialog
 * and sends a logout request. The caller must pair each kind with a matching target, since a
 * mismatched pair fails with a ClassCastException only when the button is clicked.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.obvezo.cuneotrekking.FiltersActivity;
import com.obvezo.cuneotrekking.MainApplication;
import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.ui.account.ResetFragment;
import com.obvezo.cuneotrekking.ui.main.HikeDetailFragment;
import com.obvezo.cuneotrekking.ui.main.ProfileFragment;

import app.ui.fragments.LogoutCallback;
import androidx.navigation.Navigation;

import links.UrlOpener;

public final class ActionDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public ActionDialogListener(final int buttonKind, final Object target) {
        this.kind = buttonKind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                FiltersActivity filtersActivity = (FiltersActivity) target;
                final String appPackageName = filtersActivity.getPackageName();
                try {
                    // The market scheme is tried first; if no installed activity handles it, the
                    // catch opens the store's web page for the same package name.
                    filtersActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    filtersActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case 1:
                ResetFragment resetFragment = (ResetFragment) target;
                Navigation.findNavController(resetFragment.requireView()).popBackStack();
                break;
            case 2:
                HikeDetailFragment detailFragment = (HikeDetailFragment) target;
                // The fixed path is appended straight to the base_url resource with no separator
                // added between them.
                String donationUrl = detailFragment.getString(R.string.base_url) + "prodotto/cuneotrekking-supporter/";
                UrlOpener.open(detailFragment.requireContext(), donationUrl);
                break;
            default:
                ProfileFragment fragment = (ProfileFragment) target;
                ProgressDialog progressDialog = new ProgressDialog(fragment.getActivity());
                // The progress dialog cannot be closed by touching outside it and is not closed
                // here; it is handed to LogoutCallback along with the fragment.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(fragment.getString(R.string.label_waiting));
                progressDialog.show();
                MainApplication.api.logout().enqueue(new LogoutCallback(fragment, progressDialog));
                break;
        }
    }
}
