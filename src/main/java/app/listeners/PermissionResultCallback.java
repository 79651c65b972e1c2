/*
 * Reacts to a single-permission request from the main activity; a denial does nothing for any
 * kind. For kind 0, a granted location permission on Android Q and later moves on to the
 * background location check, because those versions grant background location separately. On older
 * versions it starts POI monitoring and posts PermissionsGrantedEvent directly. Any other kind
 * fetches the FCM token once granted.
 */
package app.listeners;

import android.os.Build;

import com.obvezo.cuneotrekking.MainActivity;
import com.obvezo.cuneotrekking.MainApplication;

import app.events.PermissionsGrantedEvent;
import androidx.activity.result.ActivityResultCallback;

import tracking.PoiTracker;

import org.greenrobot.eventbus.EventBus;

public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {

    public final MainActivity activity;
    public final int kind;

    public PermissionResultCallback(MainActivity activity, final int buttonKind) {
        this.kind = buttonKind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(final Boolean result) {
        switch (kind) {
            case 0:
                if (result) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android Q+
                        activity.checkBackgroundLocationPermission();
                    } else {
                        PoiTracker.getInstance(MainApplication.appContext).startMonitoring();
                        EventBus.getDefault().post(new PermissionsGrantedEvent());
                    }
                }
                break;
            default:
                if (result) {
                    activity.retrieveFcmToken();
                }
                break;
        }
    }
}
