/*
 * Foreground service that starts one track download for a hike passed in a DOWNLOAD_OFFLINE
 * intent. Every start command shows an ongoing download notification; the downloading flag blocks
 * a second download while one runs. stopIfIdle ends the foreground state and the service once
 * downloading is false. A hike without a GPX link posts an ErrorEvent on EventBus instead of
 * downloading.
 */
package com.obvezo.cuneotrekking;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import app.events.ErrorEvent;

import org.greenrobot.eventbus.EventBus;

public class RestService extends Service {

    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = RestService.class.toString();

    // This is the object that receives interactions from clients
    public final LocalBinder binder = new LocalBinder();

    /**
     * Set when a download begins and cleared here when the hike has no track; stopIfIdle does
     * nothing while it is true.
     */
    public boolean downloading = false;

    /**
     * Binder returned to the clients of this service.
     */
    public final class LocalBinder extends Binder {}

    public final void stopIfIdle() {
        if (downloading) {
            return;
        }
        stopForeground(true);
        // Nothing is left to do, so the started service ends too
        stopSelf();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Between 1 and 9999: startForeground rejects the id 0.
        final int notificationId = (int) (System.currentTimeMillis() % 9999L) + 1;

        // Create channel on Android >= 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // Creating a channel with an existing id updates it instead of failing, so this
                // can run on every start.
                NotificationChannel channel = new NotificationChannel("rest_service_channel", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(getString(R.string.downloading));
                channel.setShowBadge(false);
                manager.createNotificationChannel(channel);
            }
        }

        // Create download notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "rest_service_channel");
        builder.setOngoing(true);
        builder.setContentTitle(getString(R.string.downloading));
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        String message = getString(R.string.downloading);
        builder.setTicker(message);

        Notification notification = builder.build();

        // Called before any branch, so every start command, including one whose action is not
        // handled, enters the foreground state.
        startForeground(notificationId, notification);

        // With START_NOT_STICKY the system does not restart the service with a null intent, so
        // intent comes from a real start request.
        String intentAction = intent.getAction();
        Bundle bundle = intent.getExtras();

        if (intentAction != null && intentAction.equals("com.obvezo.cuneotrekking.DOWNLOAD_OFFLINE") && bundle != null) {
            HikeResponse hike = bundle.getParcelable("hike");

            if (!downloading) {
                // Prevent multiple requests with same activity
                downloading = true;

                // Download map
                String gpx = hike.getGpx();
                if (gpx != null) {
                    // The download continues asynchronously; TrackDownloadCallback receives this
                    // service and the hike.
                    FileDownloader.getInstance(this).download(gpx, new TrackDownloadCallback(this, hike));
                } else {
                    // Reset before stopIfIdle, otherwise it would return early and leave the
                    // service in the foreground.
                    downloading = false;
                    EventBus.getDefault().post(
                            new ErrorEvent (
                                getString(R.string.error_no_track),
                                getString(R.string.error_no_track_message)
                            )
                    );
                    stopIfIdle();
                }
            }
        }

        // A service killed by the system is not recreated until a new start command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Clients bind only to get the LocalBinder, which declares no methods of its own.
        return binder;
    }
}
