/*
 * Handles clicks on hike detail actions, chosen by mode. Mode 0 opens FeedbackActivity through the
 * fragment's feedback launcher. Mode 1 downloads the hike map for offline use. Any other mode
 * fetches the difficulty terms. A map download needs read access, which shows a supporter dialog
 * when missing, and a map, which shows a snackbar when missing. Below API 33 it also needs storage
 * permission. The terms request shares loadingTerms and progressDialog with the fragment, and
 * TermsCallback resets both when the request ends.
 */
package app.ui.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.listeners.ActionDialogListener;

import com.obvezo.cuneotrekking.FeedbackActivity;
import com.obvezo.cuneotrekking.MainApplication;
import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.ui.main.HikeDetailFragment;
import com.google.android.material.snackbar.Snackbar;

public final class HikeDetailActionListener implements View.OnClickListener {
    public final int mode;
    public final HikeDetailFragment fragment;

    public HikeDetailActionListener(HikeDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Before a hike has loaded (or when its load failed) there is nothing to act on.
        if (fragment.hike == null) return;
        switch (mode) {
            case 0:
                if (fragment.hike != null) {
                    Intent intent = new Intent(fragment.getContext(), FeedbackActivity.class);
                    intent.putExtra("hikeId", fragment.hikeId);
                    fragment.feedbackLauncher.launch(intent);
                }
                break;
            case 1:
                if (fragment.hike.getCurrentUserCanRead()) {
                    // hike is read before this null check; the return above covers a hike not loaded.
                    if (fragment.hike != null && fragment.hike.getMap() != null) {
                        // The permission check runs only below API 33; from API 33 on, the
                        // download starts at once. Request code 3 is passed to the fragment, while
                        // the GPX path in HikeDetailClickListener passes 2.
                        if (Build.VERSION.SDK_INT < 33 && ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            fragment.requestStoragePermission(3);
                        } else {
                            fragment.startOfflineDownload();
                        }
                    } else {
                        final Snackbar snackbar = Snackbar.make(fragment.requireActivity().findViewById(R.id.container), fragment.getString(R.string.hike_detail_no_track), Snackbar.LENGTH_LONG);
                        // Anchoring the snackbar to nav_view places it above that view.
                        snackbar.setAnchorView(fragment.getActivity().findViewById(R.id.nav_view));
                        snackbar.show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                    builder.setTitle(R.string.supporter_download_map);
                    builder.setMessage(R.string.supporter_description);

                    // This dialog's button goes through ActionDialogListener with mode 2.
                    // HikeDetailClickListener uses SupporterDialogListener for the same purpose.
                    DialogInterface.OnClickListener dialogClickListener = new ActionDialogListener(2, fragment);
                    builder.setPositiveButton(R.string.supporter_button, dialogClickListener);
                    AlertDialog alertDialog = builder.create();

                    alertDialog.show();
                }
                break;
            default:
                // loadingTerms ignores repeat taps while a request is in flight. TermsCallback
                // clears it in both onResponse and onFailure.
                if (!fragment.loadingTerms) {
                    fragment.loadingTerms = true;
                    fragment.progressDialog = new ProgressDialog(fragment.getActivity());
                    fragment.progressDialog.setMessage(fragment.getString(R.string.loading));
                    // The dialog cannot be cancelled by the user, so it stays open until
                    // TermsCallback dismisses it.
                    fragment.progressDialog.setCancelable(false);
                    fragment.progressDialog.show();
                    MainApplication.api.getDifficulties(fragment.hike.getIdentifier()).enqueue(new TermsCallback(fragment));
                }
                break;
        }
    }
}
