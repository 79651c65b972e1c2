/*
 * Click handler for the offline hike detail screen, where kind picks the action. Kind 0 opens the
 * stored GPX track in MapActivity, or shows an information dialog when the track path contains a
 * specific file name. Any other kind asks the maps app for directions to the hike's starting
 * point.
 */
package app.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obvezo.cuneotrekking.MapActivity;
import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.ui.main.OfflineDetailFragment;

import java.util.Locale;

public final class OfflineDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final OfflineDetailFragment fragment;

    public OfflineDetailClickListener(OfflineDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                final String GPX = fragment.hike.gpx;
                // For such a path, the map is not opened. The dialog has a single OK button with
                // no listener, which only dismisses it.
                if (GPX.contains("downloadfile.bin")) {
                    final AlertDialog.Builder alert = new AlertDialog.Builder(fragment.requireContext());
                    alert.setTitle(R.string.fix_issue141_title);
                    alert.setMessage(R.string.fix_issue141_message);
                    alert.setPositiveButton(fragment.getString(android.R.string.ok), null);
                    alert.create().show();
                } else {
                    Intent i = new Intent(fragment.requireContext(), MapActivity.class);
                    i.putExtra("gpx", GPX);
                    fragment.startActivity(i);
                }
                break;
            default:
                // Locale.US keeps a dot as the decimal separator whatever the device locale, and
                // %f prints six decimals, so 44.39 becomes 44.390000. A comma separator would
                // break the coordinate pair.
                Uri navigation = Uri.parse(String.format(Locale.US, "https://www.google.com/maps/dir/?api=1&destination=%f,%f", fragment.hike.startingLatitude, fragment.hike.startingLongitude));
                Intent intent = new Intent(Intent.ACTION_VIEW, navigation);
                intent.setPackage("com.google.android.apps.maps");
                // resolveActivity returns null when no installed app handles the intent in that
                // package. In that case the click does nothing, instead of throwing.
                if (intent.resolveActivity(fragment.requireActivity().getPackageManager()) != null) {
                    fragment.startActivity(intent);
                }
        }
    }
}
