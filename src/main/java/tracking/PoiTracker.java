package tracking;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.obvezo.cuneotrekking.MainActivity;
import com.obvezo.cuneotrekking.MainApplication;
import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.models.CheckinBody;
import com.obvezo.cuneotrekking.models.PoiReached;
import com.obvezo.cuneotrekking.models.PoiResponse;
import com.obvezo.cuneotrekking.persistence.HikeDatabase;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.events.PoiReachedEvent;
import app.hike.Checkin;
import app.hike.CheckinDao;
import app.hike.PoiDao;
import app.hike.PointOfInterest;
import app.listeners.DispatchHandler;
import app.work.TaskRunnable;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Tracks the user's position against the points of interest: keeps the pois table in step with
 * the server, registers geofences for the nearest active POIs, records the POIs reached (each with
 * a check-in to fill in) and sends the check-ins made. Its work runs on its single executor; the
 * list of reached POIs is changed on the main thread only, where the popup reads it.
 */
public final class PoiTracker implements LocationListener {

    private static final String TAG = "PoiTracker";

    /** A POI checked in within this time is not proposed again */
    private static final long CHECKIN_INTERVAL = 24L * 60L * 60L * 1000L;

    /** Location updates: at most one a minute, after moving 50 m */
    private static final long MIN_TIME = 60L * 1000L;
    private static final float MIN_DISTANCE = 50.0F;

    private static final String CHANNEL_ID = "poi_reached_channel";

    /**
     * One tracker per process, created in the synchronized getInstance.
     */
    private static PoiTracker instance;

    public final Context context;
    /**
     * Single thread, so enteredPois and the database work run one task at a time, in the order
     * submitted.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * reachedPois changes only in tasks posted here.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final PoiDao poiDao;
    public final CheckinDao checkinDao;
    public final GeofencingClient geofencingClient;
    public final LocationManager locationManager;
    public final SharedPreferences preferences;
    /** The broadcast to PoisBroadcastReceiver, made once by the first geofence registration */
    public PendingIntent pendingIntent;
    public final ArrayList<Geofence> geofences = new ArrayList<>();
    /** The reached POIs the popup shows, first first */
    public final ArrayList<PoiReached> reachedPois = new ArrayList<>();
    /** Ids of the POIs the user is in */
    public final HashSet<Long> enteredPois = new HashSet<>();
    /** True while a check-in screen is open */
    public boolean active;

    private PoiTracker(Context context) {
        this.context = context;
        HikeDatabase database = HikeDatabase.getInstance(context);
        this.poiDao = database.poiDao();
        this.checkinDao = database.checkinDao();
        this.geofencingClient = LocationServices.getGeofencingClient(context);
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The same file name as the package's default shared preferences, so these values are
        // shared with them.
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized PoiTracker getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds an Activity.
            instance = new PoiTracker(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Fine location, and background location from Android 10 on, are needed to follow the POIs.
     */
    public boolean canMonitor() {
        // ACCESS_BACKGROUND_LOCATION exists from Android 10 (Q) on. Before that, fine location
        // alone is enough.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Follows the position from GPS and network; each fix refreshes the distances and the
     * geofences (TaskRunnable kind 6), the last known position at once.
     */
    public void startMonitoring() {
        // Only fine location is checked here. Background location is not needed to start.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location lastLocation = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // A provider missing on the device is skipped, since requestLocationUpdates throws for
            // an unknown provider.
            if (locationManager.getAllProviders().contains(provider)) {
                // Updates arrive on the main looper, and onLocationChanged passes each one to the
                // executor at once.
                locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this, Looper.getMainLooper());
                Location location = locationManager.getLastKnownLocation(provider);
                // Of the two last-known fixes, the newer by time is used.
                if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                    lastLocation = location;
                }
            }
        }
        if (lastLocation != null) {
            // Gives a first refresh without waiting for a new fix, even though that fix may be
            // old.
            onLocationChanged(lastLocation);
        }
    }

    /**
     * Stops the location updates and removes the geofences.
     */
    public void stopMonitoring() {
        // Removes this listener, the one registered for both providers.
        locationManager.removeUpdates(this);
        removeGeofences();
    }

    public void removeGeofences() {
        // pendingIntent exists only after a geofence registration, so with none there is nothing
        // to remove.
        if (pendingIntent != null) {
            geofencingClient.removeGeofences(pendingIntent).addOnSuccessListener(new DispatchHandler(1));
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        executor.execute(new TaskRunnable(this, 6, location));
    }

    /**
     * Reads the POIs from the server (every page) unless they have not changed since the last
     * read (If-Modified-Since answered 304), then stores them in place of the old ones. Runs on
     * the executor.
     */
    public void syncPois() {
        // The Last-Modified value saved by the last full sync. It is null before the first one.
        String lastModified = preferences.getString("Last-Modified-syncPois", null);
        try {
            ArrayList<PointOfInterest> pois = new ArrayList<>();
            String newLastModified = null;
            // Starts at 1 and is raised from the first page's X-WP-TotalPages header, so the loop
            // reads every page.
            int totalPages = 1;
            for (int page = 1; page <= totalPages; page++) {
                // Only page 1 carries If-Modified-Since. Later pages are fetched in full.
                Response<ArrayList<PoiResponse>> response = MainApplication.api.getPointsOfInterest(page, page == 1 ? lastModified : null).execute();
                // A 304 keeps the stored POIs and the saved Last-Modified as they are.
                if (response.code() == 304) {
                    Log.d(TAG, "Pois not modified");
                    return;
                }
                // Any failed page ends the sync before replaceAll, so a partial list never
                // replaces the table.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e(TAG, "Unable to sync pois: " + response.code());
                    return;
                }
                if (page == 1) {
                    newLastModified = response.headers().get("Last-Modified");
                    String pages = response.headers().get("X-WP-TotalPages");
                    // A header that is not a number throws NumberFormatException, which is caught
                    // below as a RuntimeException.
                    totalPages = pages != null ? Integer.parseInt(pages) : 1;
                }
                for (PoiResponse poiResponse : response.body()) {
                    pois.add(toPointOfInterest(poiResponse));
                }
            }
            poiDao.replaceAll(pois);
            // A missing Last-Modified header stores null, so the next sync starts as a first one.
            preferences.edit()
                    .putString("Last-Modified-syncPois", newLastModified)
                    .putLong("lastSyncPois", System.currentTimeMillis())
                    .apply();
        } catch (IOException | RuntimeException e) {
            // Preferences are written only after replaceAll, so any failure leaves them unchanged.
            Log.e(TAG, "Unable to sync pois", e);
        }
    }

    private static PointOfInterest toPointOfInterest(PoiResponse response) {
        PointOfInterest poi = new PointOfInterest();
        poi.id = response.getId();
        poi.title = response.getTitle();
        poi.alternateTitle = response.getAlternateTitle();
        poi.activeGeofencing = response.isActiveGeofencing();
        poi.altitude = response.getAltitude();
        poi.latitude = response.getLatitude();
        poi.longitude = response.getLongitude();
        poi.radius = response.getGeofenceRadius();
        poi.type = response.getType();
        return poi;
    }

    /**
     * The user is in the POI: unless already in it, or checked in there during the last day, a
     * check-in to fill in is stored and the POI is shown in the popup and in a notification. Runs
     * on the executor.
     */
    public void enter(PointOfInterest poi) {
        // add returns false for an id already in the set, so staying inside a POI proposes it
        // once.
        if (poi == null || !enteredPois.add(poi.id)) {
            return;
        }
        // The POI stays counted as entered, so a recent check-in hides it until the user leaves
        // and enters again.
        if (!checkinDao.getCheckinsForPoiSince(poi.id, System.currentTimeMillis() - CHECKIN_INTERVAL).isEmpty()) {
            return;
        }
        Log.d(TAG, "Poi reached: " + poi.title);
        Checkin checkin = new Checkin();
        checkin.poiId = poi.id;
        checkin.poiTitle = poi.getDisplayTitle();
        // The new row id is kept on the check-in. The notification and the later drop both use it.
        checkin.id = checkinDao.insertCheckin(checkin);
        final PoiReached reached = new PoiReached(poi, checkin);
        // reachedPois is touched only on the main thread, and the event tells the popup to read it
        // again.
        mainHandler.post(() -> {
            reachedPois.add(reached);
            EventBus.getDefault().post(new PoiReachedEvent());
        });
        // The notification goes out from the executor, without waiting for the posted task.
        showNotification(reached);
    }

    /**
     * The user left the POI, or checked in there: it leaves the popup, and its check-in is dropped
     * when it was not filled in. Runs on the executor.
     */
    public void leave(long poiId) {
        // Removed at once, so entering again after this call proposes the POI again.
        enteredPois.remove(poiId);
        mainHandler.post(() -> {
            // Walks backwards so that removing at i does not skip the next entry.
            for (int i = reachedPois.size() - 1; i >= 0; i--) {
                if (reachedPois.get(i).poi.id == poiId) {
                    PoiReached reached = reachedPois.remove(i);
                    // The database read goes back to the executor, off the main thread.
                    executor.execute(() -> dropUnfilled(reached.checkin.id));
                }
            }
            // Posted even when nothing was removed.
            EventBus.getDefault().post(new PoiReachedEvent());
        });
    }

    /**
     * The user closed the popup: the first reached POI leaves it (its check-in stays open from the
     * notification).
     */
    public void dismissReachedPoi() {
        mainHandler.post(() -> {
            if (!reachedPois.isEmpty()) {
                // Index 0 is the oldest reached POI. Its check-in row is kept.
                reachedPois.remove(0);
            }
            EventBus.getDefault().post(new PoiReachedEvent());
        });
    }

    private void dropUnfilled(long checkinId) {
        Checkin stored = checkinDao.getCheckinById(checkinId);
        // A timestamp of 0 marks a check-in never filled in. A filled one is kept.
        if (stored != null && stored.timestamp == 0L) {
            checkinDao.deleteCheckin(stored);
        }
    }

    /**
     * Stores a filled-in check-in over its row.
     */
    public void saveCheckin(final Checkin checkin) {
        // Delete and insert run in one transaction, so a failure rolls back both. Runs on the
        // caller's thread.
        HikeDatabase.getInstance(context).runInTransaction(() -> {
            checkinDao.deleteCheckin(checkin);
            checkinDao.insertCheckin(checkin);
        });
    }

    /**
     * Sends the check-ins made and not yet sent to the diary, then marks them sent. Runs on the
     * executor.
     */
    public void update() {
        ArrayList<Checkin> unsent = new ArrayList<>();
        // The cast needs getUnsentCheckins to return an ArrayList.
        for (Checkin checkin : (ArrayList<Checkin>) checkinDao.getUnsentCheckins()) {
            // A check-in not filled in yet has no time
            if (checkin.timestamp != 0L) {
                unsent.add(checkin);
            }
        }
        // No request is made when no check-in is filled in.
        if (unsent.isEmpty()) {
            return;
        }
        List<CheckinBody> bodies = new ArrayList<>();
        for (Checkin checkin : unsent) {
            bodies.add(new CheckinBody(checkin));
        }
        try {
            // All check-ins go in one request. They are marked sent only on success, so a failure
            // sends them all again next time.
            Response<ResponseBody> response = MainApplication.api.submitCheckins(bodies).execute();
            if (response.isSuccessful()) {
                for (Checkin checkin : unsent) {
                    // Each check-in gets its own sending time, and each save is its own
                    // transaction.
                    checkin.sent = System.currentTimeMillis();
                    saveCheckin(checkin);
                }
            } else {
                Log.e(TAG, "Unable to send check-ins: " + response.code());
            }
        } catch (IOException e) {
            Log.e(TAG, "Unable to send check-ins", e);
        }
    }

    /**
     * Forgets the POIs and what was reached (logout).
     */
    public void clear() {
        // Cleared on the calling thread, which for reachedPois must be the main thread.
        reachedPois.clear();
        geofences.clear();
        // Cancels every notification of the app, not only the POI ones.
        NotificationManagerCompat.from(context).cancelAll();
        // Queued behind earlier executor tasks, so POIs that a pending sync stores are deleted
        // too.
        executor.execute(() -> {
            enteredPois.clear();
            poiDao.deleteAll();
        });
    }

    private void showNotification(PoiReached reached) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8 (O) on. Creating one again with the same id
        // adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.poi_reached_label), NotificationManager.IMPORTANCE_HIGH));
        }
        // The tap opens the check-in (PoiReachedActivity reads "checkinId")
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("checkinId", reached.checkin.id);
        // The check-in id is the request code, so each notification gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extra if one already exists.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) reached.checkin.id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.poi_reached_label))
                .setContentText(reached.poi.getDisplayTitle())
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Notified under the same check-in id, so a newly reached POI gets its own notification
        // and does not replace another.
        manager.notify((int) reached.checkin.id, builder.build());
    }
}
