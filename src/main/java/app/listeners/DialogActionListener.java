package app.listeners;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.obvezo.cuneotrekking.MainActivity;

/**
 * Dialog buttons of the main screen, by kind: 0 opens the app's store page (force upgrade),
 * 1 asks for the notification permission, 2 for the background location permission.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final int kind;

    public DialogActionListener(final MainActivity activity, final int buttonKind) {
        this.activity = activity;
        this.kind = buttonKind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // The listing is looked up by this app's own package name.
                final String appPackageName = activity.getPackageName();
                // The store app is tried first; without one the listing opens in the browser.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    // This call sits outside the try, so if no app handles the https link either,
                    // its exception propagates.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case 1:
                // The answer comes back to the callback this launcher was registered with.
                activity.notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                break;
            // Any kind other than 0 and 1 asks for background location.
            default:
                activity.backgroundLocationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                break;
        }
    }
}
