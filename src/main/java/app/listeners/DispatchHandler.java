/*
 * Serves as a callback in three roles: an activity result callback, and the success and failure
 * listeners of a Play services task. Only an activity result with kind 0 does any work: a granted
 * permission starts POI monitoring and posts PermissionsGrantedEvent. The two task listeners only
 * write log lines under the PoiTracker tag.
 */
package app.listeners;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.obvezo.cuneotrekking.MainApplication;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import app.events.PermissionsGrantedEvent;
import tracking.PoiTracker;

import org.greenrobot.eventbus.EventBus;

public final class DispatchHandler implements ActivityResultCallback, OnSuccessListener, OnFailureListener {

    public final int kind;

    public DispatchHandler(final int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(final Object object) {
        switch (kind) {
            case 0:
                // The result must be a non-null Boolean, because the if check unboxes it.
                final Boolean isGranted = (Boolean) object;
                if (isGranted) {
                    PoiTracker.getInstance(MainApplication.appContext).startMonitoring();
                    EventBus.getDefault().post(new PermissionsGrantedEvent());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object o) {
        Log.d("PoiTracker", "Geofences removed");
    }

    @Override
    public void onFailure(final Exception e) {
        final String errorMessage = "Failed to add geofences: "
                + e.getLocalizedMessage();
        Log.e("PoiTracker", errorMessage);
    }
}
