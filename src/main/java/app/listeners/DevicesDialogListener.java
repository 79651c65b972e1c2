/*
 * Handles buttons on the main and filters screens. Kind 0 requests fine location permission
 * through the main activity's launcher. Kind 1 opens the account devices page from the main
 * activity, and any other kind opens the same page from the filters activity. Kinds 0 and 1 need a
 * MainActivity target and the rest need a FiltersActivity, or the cast fails.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.obvezo.cuneotrekking.FiltersActivity;
import com.obvezo.cuneotrekking.MainActivity;
import com.obvezo.cuneotrekking.R;

public final class DevicesDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final androidx.appcompat.app.AppCompatActivity target;

    public DevicesDialogListener(final androidx.appcompat.app.AppCompatActivity target, final int buttonKind) {
        this.kind = buttonKind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                // The grant or denial is delivered to the callback the activity registered for
                // fineLocationLauncher, not to this listener.
                mainActivity.fineLocationLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                break;
            case 1:
                MainActivity activity = (MainActivity) target;
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.base_url) + "mio-account/devices/")));
                break;
            default:
                FiltersActivity filtersActivity = (FiltersActivity) target;
                filtersActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(filtersActivity.getString(R.string.base_url) + "mio-account/devices/")));
                break;
        }
    }
}
