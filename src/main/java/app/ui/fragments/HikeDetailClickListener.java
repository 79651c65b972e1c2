/*
 * Handles clicks on hike detail links, chosen by action. Action 0 downloads the GPX track, 1 opens
 * the hike's web link, and any other value opens directions to the start point in Google Maps. The
 * track and directions actions require that the user can read the hike; otherwise a supporter
 * dialog opens, and its button leads to the supporter page through SupporterDialogListener. The
 * track action asks for storage permission below API 33 and shows a snackbar when the hike has no
 * GPX.
 */
package app.ui.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import links.UrlOpener;

import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.ui.main.HikeDetailFragment;
import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

public final class HikeDetailClickListener implements View.OnClickListener {
    public final int action;
    public final HikeDetailFragment fragment;


    public HikeDetailClickListener(HikeDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Before a hike has loaded (or when its load failed) there is nothing to act on.
        if (fragment.hike == null) return;
        switch (action) {
            case 0:
                // hike is read here before the null check below; the return above has already
                // kept a hike that has not loaded from reaching it.
                if (fragment.hike.getCurrentUserCanRead()) {
                    if (fragment.hike != null && fragment.hike.getGpx() != null) {
                        if (Build.VERSION.SDK_INT < 33 && ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 2 is passed to the fragment; the offline map action in
                            // HikeDetailActionListener uses 3.
                            fragment.requestStoragePermission(2);
                        } else {
                            String url = fragment.hike.getGpx();
                            // The fragment's listener performs the download, using the GPX URL
                            // exactly as the hike gives it.
                            fragment.listener.downloadTrack(url);
                        }
                    } else {
                        final Snackbar snackbar = Snackbar.make(fragment.requireActivity().findViewById(R.id.container), fragment.getString(R.string.hike_detail_no_track), Snackbar.LENGTH_LONG);
                        snackbar.setAnchorView(fragment.getActivity().findViewById(R.id.nav_view));
                        snackbar.show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                    builder.setTitle(R.string.supporter_detail_map);
                    builder.setMessage(R.string.supporter_description);
                    DialogInterface.OnClickListener dialogClickListener = new SupporterDialogListener(fragment, SupporterDialogListener.ACTION_OPEN_SUPPORTER);
                    builder.setPositiveButton(R.string.supporter_button, dialogClickListener);
                    AlertDialog alertDialog = builder.create();

                    alertDialog.show();
                }
                break;
            case 1:
                if (fragment.hike != null) {
                    String link = fragment.hike.getLink();
                    UrlOpener.open(fragment.getContext(), link);
                }
                break;
            default:
                if (fragment.hike.getCurrentUserCanRead()) {
                    if (fragment.hike != null) {
                        // Locale.US keeps '.' as the decimal separator. For example, a start at
                        // 44.39, 7.54 formats as destination=44.390000,7.540000, whereas a locale
                        // with comma decimals would corrupt the query.
                        final Uri gmmIntentUri = Uri.parse(String.format(Locale.US, "https://www.google.com/maps/dir/?api=1&destination=%f,%f", fragment.hike.getStartingLatitude(), fragment.hike.getStartingLongitude()));
                        final Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        // setPackage limits the intent to the Google Maps app. If that app is not
                        // installed, resolveActivity returns null and the click does nothing.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        if (mapIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                            fragment.startActivity(mapIntent);
                        }
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                    builder.setTitle(R.string.supporter_direction);
                    builder.setMessage(R.string.supporter_description);

                    // SupporterDialogListener builds the same supporter URL for every mode, so
                    // passing 1 here behaves the same as ACTION_OPEN_SUPPORTER.
                    DialogInterface.OnClickListener dialogClickListener = new SupporterDialogListener(fragment, 1);
                    builder.setPositiveButton(R.string.supporter_button, dialogClickListener);
                    AlertDialog alertDialog = builder.create();

                    alertDialog.show();
                }
                break;
        }
    }
}
