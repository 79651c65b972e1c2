/*
 * Single Runnable that runs one of many unrelated small jobs, chosen by the integer kind, casting
 * target and payload to the types that kind expects. The caller must pair each kind with matching
 * target and payload objects, since a mismatch fails with ClassCastException only when run
 * executes. The jobs include advancing a serial executor's queue, recentering a map, refreshing
 * point-of-interest distances and geofences, saving network terms, reloading the diary list,
 * handing rows to the main thread and completing Play services tasks. Any kind without its own
 * case, including 1, takes the default branch, which completes a TaskCompletionSource from a
 * Callable.
 */
package app.work;

import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import com.obvezo.cuneotrekking.MapActivity;
import com.obvezo.cuneotrekking.pois.PoisBroadcastReceiver;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;

import app.hike.Checkin;
import app.hike.Hike;
import app.hike.HikeDao;
import app.hike.PoiDao;
import app.hike.PointOfInterest;
import app.hikes.MainThreadExecutor;
import app.listeners.DispatchHandler;
import app.ui.PoiReachedActivity;
import app.ui.fragments.DiaryItemsFragment;
import app.ui.fragments.HomeController;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import messaging.FcmLifecycleCallbacks;
import app.push.PushNotifications;
import org.osmdroid.api.IMapController;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import app.repository.AreasCallback;
import app.repository.DifficultiesCallback;
import retrofit2.Response;
import providers.OptionalProvider;
import runnables.UiRunnable;
import serial.TransactionExecutor;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import threads.CustomThreadFactory;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import tracking.PoiTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class TaskRunnable implements Runnable {
    /**
     * Argument for the chosen job; its type depends on kind, for example a BoundingBox for kind 3
     * or a Location for kind 6.
     */
    public final Object payload;
    /**
     * Selects the branch in run; a value such as 1 or 17 falls to the default branch.
     */
    public final int kind;
    public final Object target;

    /**
     * The arguments are stored as given; nothing checks their types until run casts them.
     */
    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // The target is the executor that owns the queue, so scheduleNext must be
                    // called on it after the task.
                    TransactionExecutor executor = (TransactionExecutor) this.target;
                    Runnable runnable = (Runnable) this.payload;
                    // The finally block starts the next task even when the wrapped runnable
                    // throws, so a failing task never stalls the queue.
                    try {
                        runnable.run();
                    } finally {
                        executor.scheduleNext();
                    }
                    return;
                }
            case 2:
                {
                    String[] tables = (String[]) this.payload;
                    String[] tablesCopy = Arrays.copyOf(tables, tables.length);
                    throw null;
                }
            case 3:
                {
                    MapActivity mapActivity = (MapActivity) this.target;
                    BoundingBox bounds = (BoundingBox) this.payload;
                    // Map rotation goes back to 0 degrees before centering; the zoom level is not
                    // changed.
                    mapActivity.mapView.setMapOrientation(0.0F);
                    IMapController controller = mapActivity.mapView.getController();
                    // The center is the mean of opposite edges: north 44.5 and south 44.3 give
                    // 44.4, east 7.6 and west 7.4 give 7.5.
                    double centerLatitude = (bounds.getLatNorth() + bounds.getLatSouth()) / 2.0;
                    double centerLongitude = (bounds.getLonEast() + bounds.getLonWest()) / 2.0;
                    GeoPoint center = new GeoPoint(centerLatitude, centerLongitude);
                    controller.setCenter(center);
                    return;
                }
            case 4:
                {
                    PoiTracker tracker = (PoiTracker) this.target;
                    Checkin checkin = (Checkin) this.payload;
                    // The check-in is done: its POI leaves the popup and the check-ins made are
                    // sent to the diary.
                    tracker.leave(checkin.poiId);
                    tracker.update();
                    return;
                }
            case 5:
                ((HikeDao) this.target).insertHike((Hike) this.payload);
                return;
            case 6:
                {
                    // Refresh the distances, then register geofences for the top points of interest
                    PoiTracker tracker = (PoiTracker) this.target;
                    Location currentLocation = (Location) this.payload;
                    PoiDao poiDao = tracker.poiDao;
                    // Each active POI gets its straight-line distance in metres from the current
                    // location and is saved at once, before the top list is read.
                    for (PointOfInterest poi : (ArrayList<PointOfInterest>) poiDao.getActivePois()) {
                        // This temporary Location only carries the POI coordinates so that
                        // distanceTo can be used.
                        Location location = new Location("");
                        location.setLatitude(poi.latitude);
                        location.setLongitude(poi.longitude);
                        poi.distance = currentLocation.distanceTo(location);
                        poiDao.update(poi);
                    }
                    // Old fences are dropped before the top list is read and new fences are built
                    // from it.
                    tracker.removeGeofences();
                    List topPois = poiDao.getTopActivePois();
                    // With no top POIs, nothing is registered and tracker.geofences keeps its
                    // previous contents, because clear runs only inside this branch.
                    if (!topPois.isEmpty()) {
                        Log.d("PoiTracker", "Start monitoring new 100 pois..");
                        ArrayList<Geofence> geofences = tracker.geofences;
                        geofences.clear();
                        for (PointOfInterest poi : (List<PointOfInterest>) topPois) {
                            // A POI counts as already entered when its distance is at most its
                            // radius, for example 40 m against a 50 m radius; it is still
                            // registered as a fence.
                            if (poi.distance <= poi.radius) {
                                tracker.enter(poi);
                            }
                            // Geofence events report this request ID, so it is the POI id as text.
                            String requestId = String.valueOf(poi.id);
                            Preconditions.checkNotNull(requestId, "Request ID can't be set to null");
                            double latitude = poi.latitude;
                            double longitude = poi.longitude;
                            float radius = poi.radius;
                            // NaN fails this test because both comparisons are false; any failed
                            // check throws IllegalArgumentException, leaves run, and skips
                            // registration for the whole batch.
                            boolean latitudeValid = !(latitude < -90.0) && latitude <= 90.0;
                            // The extra 18 is the length of "Invalid latitude: ", so the builder
                            // starts with room for the full message; 19 and 16 below match the
                            // longitude and radius prefixes the same way.
                            int latitudeLength = String.valueOf(latitude).length() + 18;
                            Preconditions.checkArgument(latitudeValid, new StringBuilder(latitudeLength).append("Invalid latitude: ").append(latitude).toString());
                            boolean longitudeValid = !(longitude < -180.0) && longitude <= 180.0;
                            int longitudeLength = String.valueOf(longitude).length() + 19;
                            Preconditions.checkArgument(longitudeValid, new StringBuilder(longitudeLength).append("Invalid longitude: ").append(longitude).toString());
                            // The radius must be strictly positive, so a 0 m radius is rejected.
                            boolean radiusValid = radius > 0.0F;
                            int radiusLength = String.valueOf(radius).length() + 16;
                            Preconditions.checkArgument(radiusValid, new StringBuilder(radiusLength).append("Invalid radius: ").append(radius).toString());
                            // Enter and exit are reported; the fence never expires.
                            geofences.add(new Geofence.Builder()
                                    .setRequestId(requestId)
                                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                                    .setCircularRegion(latitude, longitude, radius)
                                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                    .build());
                            String message = "Geofence registered for " + poi.title + "(" + poi.latitude + ", " + poi.longitude + ") - radius "
                                    + poi.radius + " m";
                            Log.d("PoiTracker", message);
                        }
                        if (!geofences.isEmpty()) {
                            // Geofences the user is already in report an enter at once.
                            GeofencingRequest request = new GeofencingRequest.Builder()
                                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                                    .addGeofences(geofences)
                                    .build();
                            // One PendingIntent is made lazily and cached on the tracker, so later
                            // refreshes reuse it; it is mutable because the geofencing service
                            // adds the transition data to the intent it fills in.
                            PendingIntent pendingIntent = tracker.pendingIntent;
                            if (pendingIntent == null) {
                                Context context = tracker.context;
                                pendingIntent = PendingIntent.getBroadcast(context, PoisBroadcastReceiver.REQUEST_CODE, new Intent(context, PoisBroadcastReceiver.class),
                                        PendingIntent.FLAG_MUTABLE);
                                tracker.pendingIntent = pendingIntent;
                            }
                            Task task = tracker.geofencingClient.addGeofences(request, pendingIntent);
                            // Both listeners run on the main thread; the success listener only
                            // logs.
                            OnSuccessListener onSuccess = result -> Log.d("PoiTracker", "Geofences added");
                            Executor mainThread = TaskExecutors.MAIN_THREAD;
                            task.addOnSuccessListener(mainThread, onSuccess);
                            task.addOnFailureListener(mainThread, new DispatchHandler(2));
                        }
                    }
                    return;
                }
            case 7:
                {
                    AreasCallback callback = (AreasCallback) this.target;
                    Response response = (Response) this.payload;
                    // The terms go to the terms table, which FiltersActivity observes.
                    callback.repository.termDao.insertAll((List) response.body());
                    return;
                }
            case 8:
                {
                    DifficultiesCallback callback = (DifficultiesCallback) this.target;
                    Response response = (Response) this.payload;
                    // Difficulty terms go into the same term table as the area terms of kind 7.
                    callback.repository.termDao.insertAll((List) response.body());
                    return;
                }
            case 9:
                {
                    DiaryItemsFragment fragment = (DiaryItemsFragment) this.target;
                    PoiTracker tracker = (PoiTracker) this.payload;
                    // The diary's reload (FragmentTask kind 1): the tracker is brought up to date,
                    // then the current list's source is invalidated so the list reloads.
                    tracker.update();
                    // getCurrentList is null until the adapter has received a list, and then there
                    // is nothing to invalidate.
                    if (fragment.adapter.getCurrentList() != null) {
                        fragment.adapter.getCurrentList().getDataSource().invalidate();
                    }
                    return;
                }
            case 10:
                {
                    HomeController controller = (HomeController) this.target;
                    List collections = (List) this.payload;
                    // Rows are built on the thread running this job, and only the finished list is
                    // posted to the main looper, where UiRunnable kind 6 gives it to the
                    // controller.
                    ArrayList items = controller.rowRepository.toItems(collections);
                    Looper mainLooper = Looper.getMainLooper();
                    new Handler(mainLooper).post(new UiRunnable(controller, 6, items));
                    return;
                }
            case 11:
                {
                    PushNotifications.UnregisterCallback callback = (PushNotifications.UnregisterCallback) this.target;
                    // The payload must be an IOException; only its localized message reaches the
                    // callback.
                    Throwable error = (IOException) this.payload;
                    callback.onUnregisterFailed(error.getLocalizedMessage());
                    return;
                }
            case 12:
                {
                    JobService service = (JobInfoSchedulerService) this.target;
                    JobParameters parameters = (JobParameters) this.payload;
                    // Passing false tells the job scheduler that this job does not need to be
                    // rescheduled.
                    service.jobFinished(parameters, false);
                    return;
                }
            case 13:
                {
                    OptionalProvider optionalProvider = (OptionalProvider) this.target;
                    Provider provider = (Provider) this.payload;
                    // delegate still equals the EMPTY sentinel until a provider arrives, so a
                    // second call throws; this check runs before the lock is taken.
                    if (optionalProvider.delegate != OptionalProvider.EMPTY) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    Deferred.DeferredHandler handler;
                    // Taking the handler, clearing it and setting the delegate under one lock
                    // keeps the three steps together against other threads that use the same
                    // monitor.
                    synchronized (optionalProvider) {
                        handler = optionalProvider.handler;
                        optionalProvider.handler = null;
                        optionalProvider.delegate = provider;
                    }
                    // The handler waiting for the provider gets it outside the lock.
                    handler.handle(provider);
                    return;
                }
            case 14:
                {
                    CustomThreadFactory threadFactory = (CustomThreadFactory) this.target;
                    Runnable runnable = (Runnable) this.payload;
                    // Priority and the optional StrictMode policy are applied to the current
                    // thread before the wrapped task runs, so the task runs with the factory's
                    // settings.
                    android.os.Process.setThreadPriority(threadFactory.priority);
                    StrictMode.ThreadPolicy threadPolicy = threadFactory.policy;
                    if (threadPolicy != null) {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    runnable.run();
                    return;
                }
            case 15:
                {
                    FcmLifecycleCallbacks callbacks = (FcmLifecycleCallbacks) this.target;
                    Intent intent = (Intent) this.payload;
                    FcmLifecycleCallbacks.handle(intent);
                    return;
                }
            case 16:
                {
                    FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                    TaskCompletionSource source = (TaskCompletionSource) this.payload;
                    try {
                        // Tasks.await blocks this thread until the token task finishes and fails
                        // when called on the main thread; any exception, including interruption,
                        // completes the source with that exception.
                        source.setResult(com.google.android.gms.tasks.Tasks.await(firebaseMessaging.getToken()));
                    } catch (Exception exception) {
                        source.setException(exception);
                    }
                    return;
                }
            default:
                {
                    // Default for kind 1 and any other unlisted kind: the callable runs here, and
                    // its result or exception completes the payload's task.
                    Callable callable = (Callable) this.target;
                    TaskCompletionSource source = (TaskCompletionSource) this.payload;
                    try {
                        source.setResult(callable.call());
                    } catch (Exception exception) {
                        source.setException(exception);
                    }
                    return;
                }
        }
    }
}
