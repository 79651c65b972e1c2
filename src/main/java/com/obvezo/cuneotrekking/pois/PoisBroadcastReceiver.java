/*
 * Handles geofence broadcasts. It ignores an event that is null or carries an error, and logs the
 * readable status string for an error. It passes the triggering geofences, the tracker singleton
 * and the event itself into a PoiTrackingTask, which runs on the executor held by that PoiTracker.
 */
package com.obvezo.cuneotrekking.pois;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obvezo.cuneotrekking.MainApplication;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

import tracking.PoiTrackingTask;

import tracking.PoiTracker;

public class PoisBroadcastReceiver extends BroadcastReceiver {
    public static final int REQUEST_CODE = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // fromIntent can return null when the intent holds no geofencing data, so the null check
        // below must come before any other access.
        final GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        //Prevent null condition.
        if (geofencingEvent == null) {
            return;
        }
        if (geofencingEvent.hasError()) {
            // The numeric error code is turned into a status name before logging, and processing
            // stops there.
            String errorMessage = GeofenceStatusCodes.getStatusCodeString(geofencingEvent.getErrorCode());
            Log.e("PoisBroadcastReceiver", errorMessage);
            return;
        }

        final List<Geofence> geofenceList = geofencingEvent.getTriggeringGeofences();
        // With no triggering list there is nothing to track, so no task is built.
        if (geofenceList != null) {
            // The tracker is obtained from the application context rather than from the receiver's
            // context argument.
            PoiTracker tracker = PoiTracker.getInstance(MainApplication.appContext);
            PoiTrackingTask poiTrackingTask = new PoiTrackingTask(geofenceList, tracker, geofencingEvent, 0);
            tracker.executor.execute(poiTrackingTask);
        }
    }
}
