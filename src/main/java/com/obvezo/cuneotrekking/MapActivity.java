/*
 * Shows an osmdroid map limited to a fixed area, with the user's position, an optional GPX track
 * and points of interest passed in the intent. The map and its fixed overlays are built once in
 * onCreate, while onResume reads the display rotation, registers location updates and rebuilds the
 * track overlay each time; onPause undoes the registration and pauses the overlays. followMode,
 * mirrored on followButton, decides whether the compass sensor runs: GPS bearing turns the map
 * while moving, the compass turns it while standing still in heading mode. Zoom, center,
 * orientation, inputs and the reload flag survive recreation through the saved state bundle.
 */
package com.obvezo.cuneotrekking;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import androidx.core.content.ContextCompat;

import app.listeners.ActionClickListener;
import app.listeners.TrackStyler;
import app.ui.PoiReachedActivity;
import app.listeners.ViewClickListener;
import app.listeners.ZoomToBoundsTask;
import app.ui.FollowLocationOverlay;
import app.ui.FollowMode;
import app.events.FollowModeEvent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.osmdroid.api.IMapController;
import org.osmdroid.bonuspack.kml.KmlDocument;
import org.osmdroid.config.Configuration;
import org.osmdroid.config.IConfigurationProvider;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.CopyrightOverlay;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayManager;
import org.osmdroid.views.overlay.compass.IOrientationConsumer;
import org.osmdroid.views.overlay.compass.IOrientationProvider;
import org.osmdroid.views.overlay.compass.InternalCompassOrientationProvider;
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay;
import org.osmdroid.views.overlay.milestones.MilestoneBitmapDisplayer;
import org.osmdroid.views.overlay.milestones.MilestoneManager;
import org.osmdroid.views.overlay.milestones.MilestonePixelDistanceLister;

public class MapActivity extends PoiReachedActivity implements LocationListener, IOrientationConsumer {

    /**
     * The log tag is taken from MainActivity's class, so this activity's debug lines carry that
     * class name.
     */
    public static final String TAG = MainActivity.class.toString();

    public FollowLocationOverlay locationOverlay;
    public LocationManager locationManager;
    public FloatingActionButton followButton;

    /**
     * Track to draw, from the "gpx" intent extra or the saved state; null means onResume adds no
     * track overlay.
     */
    public File gpxFile;
    /**
     * POI ids to show; only a non-null, non-empty list starts the background POI load in onResume.
     */
    public ArrayList<Long> poiIds;
    /**
     * Set when new input arrives; the next onResume that builds the track zooms to its bounds once
     * and clears it, so later resumes keep the user's own view.
     */
    public boolean forceReloadMap;

    /**
     * Last GPS bearing in degrees and speed in metres per second; speed decides whether GPS or the
     * compass turns the map.
     */
    public float bearing;
    public float speed;

    /**
     * Current track and POI overlays, kept so onResume can remove the previous ones before adding
     * new ones.
     */
    public FolderOverlay trackOverlay;
    public FolderOverlay poiOverlay;

    public MapView mapView = null;
    public InternalCompassOrientationProvider orientationListener = null;
    public FollowMode followMode = FollowMode.NONE;
    /**
     * Screen rotation in degrees (0, 90, 180 or 270), set in onResume and subtracted from every
     * heading before it turns the map.
     */
    public int displayRotation = 0;

    public Float defaultFloat = 0.0F;

    /**
     * Uses the horizontal physical dpi over the 160 dpi baseline, e.g. 200 dp at an xdpi of 320
     * gives 400 px.
     */
    public final int dpToPx(int dp) {
        return Math.round(getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT * dp);
    }

    /**
     * Stores the mode and updates the button's icon and tint. NONE and FOLLOW break out of the
     * switch to reach the stop call at the end, while heading mode returns early so the compass
     * keeps running.
     */
    public final void setFollowMode(FollowMode newValue) {
        followMode = newValue;

        switch (newValue) {
            case NONE:
                followButton.setImageResource(R.drawable.ic_gps_not_fixed_black_24dp);
                followButton.setColorFilter(null);
                break;
            case FOLLOW:
                followButton.setImageResource(R.drawable.ic_gps_fixed_black_24dp);
                followButton.setColorFilter(
                        ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case FOLLOW_WITH_HEADING:
                followButton.setImageResource(R.drawable.ic_explore_black_24dp);
                followButton.setColorFilter(
                        ContextCompat.getColor(this, R.color.colorPrimary));

                // Start sensor listening
                // Devices without an orientation sensor register nothing, and heading mode then
                // just never receives sensor updates.
                orientationListener.startOrientationProvider(this);

                return;
            default:
                return;
        }

        // Stop sensor listening
        orientationListener.stopOrientationProvider();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check permissions
        List<String> missingPermissions = new ArrayList<>();
        // A missing fine location permission queues both location permissions together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            // Fine location is granted only together with coarse location
            missingPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // Write storage permission is only asked for below API 33 (TIRAMISU).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!missingPermissions.isEmpty()) {
            // Filter out permissions that have been already granted:
            List<String> permissionsToRequest = new ArrayList<>();

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissionsToRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!permissionsToRequest.isEmpty()) {
                // Request code 124 is the one matched in onRequestPermissionsResult.
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 124);
            }
        }

        Context context = getApplicationContext();

        // Show map
        setContentView(R.layout.activity_map);

        // Init map
        mapView = findViewById(R.id.map);

        // Restrict the bounds to avoid loading too many tiles
        mapView.setScrollableAreaLimitDouble(new BoundingBox(46.8183, 9.4506, 42.7442, 5.4839));
        // The view allows zoom 7 to 18, while the tile source below declares tiles only for levels
        // 7 to 16.
        mapView.setMinZoomLevel(7d);
        mapView.setMaxZoomLevel(18d);

        // Set custom tile provider
        mapView.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER);
        mapView.setMultiTouchControls(true);
        XYTileSource tileSource = new XYTileSource(
                "cnt",
                7,
                16,
                256,
                ".png",
                new String[] { getString(R.string.tiles_url) },
                "Maps \u00a9 Thunderforest, Data \u00a9 OpenStreetMap contributors"
        );
        MapTileProviderBasic tileProvider = new MapTileProviderBasic(context, tileSource);
        mapView.setTileProvider(tileProvider);

        // The overlay starts in follow mode; the end of onCreate reads that state back to set the
        // initial follow mode.
        locationOverlay = new FollowLocationOverlay(mapView);
        locationOverlay.enableMyLocation(); // Enable my location
        locationOverlay.enableFollowLocation();
        locationOverlay.setPersonHotspot(66.5f, 66.5f); // Change icon position
        mapView.getOverlays().add(locationOverlay);

        CopyrightOverlay copyrightOverlay = new CopyrightOverlay(context);
        mapView.getOverlays().add(copyrightOverlay);

        // Lets the user turn the map with a two-finger gesture, independently of the compass and
        // GPS rotation.
        RotationGestureOverlay rotationGestureOverlay = new RotationGestureOverlay(mapView);
        mapView.getOverlays().add(rotationGestureOverlay);

        // Orientation provider
        orientationListener = new InternalCompassOrientationProvider(this);

        FloatingActionButton closeButton = findViewById(R.id.close);
        // The close and follow buttons delegate to listener classes chosen by the number passed
        // with this activity.
        closeButton.setOnClickListener(new ViewClickListener(2, this));

        // Floating buttons
        followButton = findViewById(R.id.follow_location);
        followButton.setOnClickListener(new ActionClickListener(4, this));

        final IMapController mapController = mapView.getController();
        // A fresh start takes the track and POI ids from the intent and marks the map for a
        // one-time zoom to the track; a recreation restores the view, inputs and flag from the
        // bundle instead.
        if (savedInstanceState == null) {
            mapController.setZoom(14.0);

            Intent intent = getIntent();
            String gpxExtra = intent.getStringExtra("gpx");
            if (gpxExtra != null) {
                gpxFile = new File(gpxExtra);
                forceReloadMap = true;
            }
            Serializable poiExtra = intent.getSerializableExtra("poiIds");
            if (poiExtra != null) {
                // The extra is cast unchecked, so the sender must put an ArrayList of Long under
                // "poiIds".
                poiIds = (ArrayList<Long>) poiExtra;
                forceReloadMap = true;
            }
        } else {
            mapController.setZoom(savedInstanceState.getDouble("zoomLevel"));
            // onSaveInstanceState stores the center as a GeoPoint, so the cast matches bundles it
            // wrote.
            mapController.setCenter((GeoPoint) savedInstanceState.getSerializable("center"));
            mapView.setMapOrientation(savedInstanceState.getFloat("mapOrientation"));

            gpxFile = (File) savedInstanceState.getSerializable("file");
            poiIds = (ArrayList<Long>) savedInstanceState.getSerializable("poiIds");

            // Follow current position
            if (savedInstanceState.getBoolean("isFollowing")) {
                locationOverlay.enableFollowLocation();
            } else {
                locationOverlay.disableFollowLocation();
            }

            forceReloadMap = savedInstanceState.getBoolean("forceReloadMap");
        }

        // Applies the current mode to the button and sensors. The overlay's own follow events
        // came before this activity was registered, so its state is read here.
        setFollowMode(locationOverlay.isFollowLocationEnabled() ? FollowMode.FOLLOW : followMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowLocationEvent(FollowModeEvent event) {
        // EventBus delivers this on the main thread, as ThreadMode.MAIN requests, so the button
        // can be changed here directly.
        setFollowMode(event.mode);
    }

    /* LOCATION PROVIDER */

    @Override
    public final void onLocationChanged(Location location) {
        // Called when a new location is found by a location provider.

        // Prevent exceptions when UI is disabled
        if (mapView == null) {
            return;
        }

        bearing = location.getBearing(); // Degrees, compass bearing
        speed = location.getSpeed();

        // Rotation on compass
        float orientation = 360 - bearing - displayRotation;
        if (orientation < 0) {
            orientation += 360;
        }
        if (orientation > 360) {
            orientation -= 360;
        }

        // Round the orientation to avoid jittering
        orientation = (int) orientation / 5 * 5f;

        // Rotate the map
        if (speed >= .01 && locationOverlay.isFollowLocationEnabled()) {
            mapView.setMapOrientation(orientation);
        }
    }

    /* COMPASS */

    @Override
    public final void onOrientationChanged(float orientation, IOrientationProvider source) {
        // The compass turns the map in heading mode while standing still; on the move the GPS
        // bearing does (onLocationChanged)
        if (mapView == null || followMode != FollowMode.FOLLOW_WITH_HEADING || speed >= .01) {
            return;
        }

        // Same conversion as for GPS bearing: azimuth 100 on a screen turned 270 gives -10, which
        // wraps to 350.
        float mapOrientation = 360 - orientation - displayRotation;
        if (mapOrientation < 0) {
            mapOrientation += 360;
        }
        if (mapOrientation > 360) {
            mapOrientation -= 360;
        }

        // Round the orientation to avoid jittering
        mapView.setMapOrientation((int) mapOrientation / 5 * 5f);
    }

    @Override
    public final void onStatusChanged(String prov, int status, Bundle extras) {
        // The Intrinsics checks throw only on a null argument; TAG and the built text are never
        // null, so each of these callbacks just writes a debug line.
        String text = "onStatusChanged(" + status + ")";
        Intrinsics.checkNotNullParameter(TAG, "tag");
        Intrinsics.checkNotNullParameter(text, "text");
        Log.d(TAG, text);
    }

    @Override
    public final void onProviderEnabled(String prov) {
        String text = "onProviderEnabled(" + prov + ")";
        Intrinsics.checkNotNullParameter(TAG, "tag");
        Intrinsics.checkNotNullParameter(text, "text");
        Log.d(TAG, text);
    }

    @Override
    public final void onProviderDisabled(String prov) {
        String text = "onProviderDisabled(" + prov + ")";
        Intrinsics.checkNotNullParameter(TAG, "tag");
        Intrinsics.checkNotNullParameter(text, "text");
        Log.d(TAG, text);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 124: {
                // Both permissions start as granted, so any that were not in this request because
                // they were already granted still count as granted; the results then overwrite
                // them.
                HashMap<String, Integer> perms = new HashMap<>();

                // Initial
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                }

                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // Check for ACCESS_FINE_LOCATION
                Boolean location = perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                // Storage counts as granted on API 33 and up, where it is never requested.
                Boolean storage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                        (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED);

                // All Permissions Granted
                if (location && storage) {
                    Snackbar snackbar = Snackbar.make(contentView, contentView.getResources().getText(R.string.permission_all), Snackbar.LENGTH_LONG);
                    snackbar.setAnchorView(findViewById(R.id.nav_view));
                    snackbar.show();
                } else {
                    // Storage granted means location was refused, location granted means storage
                    // was, and both refused shows both texts joined by a newline in a short toast.
                    Toast toast = storage ? Toast.makeText(this, R.string.permission_location, Toast.LENGTH_LONG) :
                            location ? Toast.makeText(this, R.string.permission_storage, Toast.LENGTH_LONG) :
                                    Toast.makeText(this, String.format("%s\n%s", getString(R.string.permission_location), getString(R.string.permission_storage)), Toast.LENGTH_SHORT);
                    toast.show();
                }
                // osmdroid's configuration is loaded from the default shared preferences after
                // every result of this request, granted or not.
                IConfigurationProvider configuration = Configuration.getInstance();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                configuration.load(this, preferences);
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onPause() {
        // Make sure that sensor listening is stopped
        orientationListener.stopOrientationProvider();

        try {
            // Any exception from removing updates is swallowed so the overlays below still get
            // paused.
            locationManager.removeUpdates(this);
        } catch (Exception ex) {
        }

        // Pause the overlays, last added first
        OverlayManager overlayManager = mapView.getOverlayManager();
        // The loop runs once unless creating the reverse iterator throws; each retry reads the
        // overlay list anew from the manager.
        while (true) {
            ListIterator iterator;
            try {
                List<Overlay> overlays = overlayManager.overlays();
                iterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException ex) {
                // The overlay list changed while it was read, retry
                continue;
            }
            while (iterator.hasPrevious()) {
                ((Overlay) iterator.previous()).onPause();
            }
            break;
        }

        // The superclass is paused last, after the sensor, location updates and overlays are
        // stopped.
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Here the superclass resumes first, the reverse of onPause.
        super.onResume();

        // Resume the overlays, last added first
        OverlayManager overlayManager = mapView.getOverlayManager();
        while (true) {
            ListIterator iterator;
            try {
                List<Overlay> overlays = overlayManager.overlays();
                iterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException ex) {
                // The overlay list changed while it was read, retry
                continue;
            }
            while (iterator.hasPrevious()) {
                ((Overlay) iterator.previous()).onResume();
            }
            break;
        }

        // Display rotation, used to compute the map orientation
        int currentOrientation = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // Each Surface constant maps to its degrees; any other value leaves displayRotation as it
        // was.
        switch (currentOrientation) {
            case Surface.ROTATION_0:
                displayRotation = 0;
                break;
            case Surface.ROTATION_90:
                displayRotation = 90;
                break;
            case Surface.ROTATION_180:
                displayRotation = 180;
                break;
            case Surface.ROTATION_270:
                displayRotation = 270;
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Updates come from the network, with no minimum time or distance, if coarse location is
        // granted, and from GPS too if fine location is.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Register to location provider
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, this);
            }
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, this);
        }

        // onPause stopped the compass, so heading mode restarts it here.
        if (followMode == FollowMode.FOLLOW_WITH_HEADING) {
            // Start sensor listening
            orientationListener.startOrientationProvider(this);
        }

        // Remove previous track
        mapView.getOverlays().remove(trackOverlay);

        // Add track overlay
        if (gpxFile != null && gpxFile.exists()) {
            // Initialize the GPX parser
            KmlDocument gpxParser = new KmlDocument();

            // When parsing fails the previous track has already been removed, so no track is
            // shown.
            if (gpxParser.parseGPX(gpxFile)) {
                // Overlay style factory
                Bitmap bitmap = BitmapFactory.decodeResource(
                        getResources(), R.drawable.directional_arrow);

                // One milestone manager puts the arrow bitmap every 200 dp of screen distance
                // along the track, starting at 200 dp, centred on the bitmap's middle and turned
                // along the line.
                ArrayList<MilestoneManager> milestoneManagers = new ArrayList<>();
                milestoneManagers.add(new MilestoneManager(
                        new MilestonePixelDistanceLister(dpToPx(200), dpToPx(200)),
                        new MilestoneBitmapDisplayer(0, true, bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2)
                ));

                TrackStyler styler = new TrackStyler(this, milestoneManagers);

                // Parse and add the track to the map
                trackOverlay = (FolderOverlay) gpxParser.mKmlRoot.buildOverlay(mapView, styler, gpxParser);

                // Add track to map
                mapView.getOverlays().add(0, trackOverlay);

                // Redraw map
                mapView.invalidate();

                // Runs only for new input: following is turned off first so the location overlay
                // does not pull the view back from the track's bounds.
                if (forceReloadMap) {
                    forceReloadMap = false;

                    // Set map center
                    locationOverlay.disableFollowLocation();

                    BoundingBox bounds = gpxParser.mKmlRoot.getBoundingBox();
                    // Posted to the view so the zoom runs on a later pass, once the map can fit
                    // the bounds into its size.
                    Runnable task = new ZoomToBoundsTask(this, bounds);

                    // Run on next rendering iteration
                    mapView.post(task);
                }
            }
        }

        // Remove previous POIs
        mapView.getOverlays().remove(poiOverlay);

        // Add POIs overlay
        if (poiIds != null && !poiIds.isEmpty()) {
            // The POI overlay is built off the main thread by ScreenRunnable with selector 12 and
            // this activity.
            AsyncTask.execute(new app.ui.ScreenRunnable(12, this));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // These keys are the ones onCreate reads back on recreation; the center is stored as a
        // GeoPoint to match that cast.
        outState.putSerializable("center", (GeoPoint) mapView.getMapCenter());
        outState.putDouble("zoomLevel", mapView.getZoomLevelDouble());
        outState.putFloat("mapOrientation", mapView.getMapOrientation());

        outState.putSerializable("file", gpxFile);
        outState.putSerializable("poiIds", poiIds);

        // Follow current position
        outState.putBoolean("isFollowing", locationOverlay.isFollowLocationEnabled());

        // Keeps a pending zoom-to-track if the activity is recreated before an onResume has
        // consumed the flag.
        outState.putBoolean("forceReloadMap", forceReloadMap);

        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
