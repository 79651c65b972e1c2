/*
 * Hosts the app's main screen: a bottom navigation bar and a toolbar bound to one NavController,
 * with the toolbar hidden on the profile, favorite, offline and detail destinations. onCreate
 * sends users without a stored access token to AccountActivity, opens a hike detail when launched
 * with the "details" action, and shows a one-time notice for new accounts. For logged-in users it
 * also obtains the notification permission before fetching the FCM token. EventBus handlers react
 * to events posted elsewhere: a forced upgrade, the device limit, a chained fine-then-background
 * location check before POI monitoring starts, and an unauthorized session. The unauthorized
 * handler wipes cached data, tokens and tracker state and returns to StartActivity. downloadTrack
 * fetches a GPX file for the hike detail screen and opens it on the map.
 */
package com.obvezo.cuneotrekking;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.osmdroid.bonuspack.kml.KmlDocument;
import org.osmdroid.config.Configuration;

import app.dialogs.NoticeDialogFragment;
import app.events.ForceAppUpgradeEvent;
import app.events.PermissionsGrantedEvent;
import app.events.ReachedLimitEvent;
import app.events.RequestStartMonitoringPoisEvent;
import app.events.UnauthorizedEvent;
import app.events.ConfirmEvent;
import app.hikes.PreferenceStore;
import app.hikes.PushUnregisterListener;
import app.listeners.ConfirmDialogListener;
import app.listeners.DevicesDialogListener;
import app.listeners.DialogActionListener;
import app.listeners.DismissDialogListener;
import app.listeners.DispatchHandler;
import app.listeners.PermissionResultCallback;
import app.ui.PoiReachedActivity;
import tracking.PoiTracker;
import navigation.NavigationBarDestinationListener;
import app.push.PushNotifications;
import app.push.UnregisterResponseHandler;
import app.push.UnregisterCallbackAdapter;

import com.obvezo.cuneotrekking.ui.main.HikeDetailFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener that HikeDetailFragment talks back to through its
 * HikeDetailFragmentListener interface.
 */
public class MainActivity extends PoiReachedActivity implements HikeDetailFragment.HikeDetailFragmentListener {

    /**
     * Assigned in onCreate before the destination listener is added, because that listener toggles
     * its visibility as soon as it is registered.
     */
    public Toolbar toolbar;
    /**
     * Replaced by each downloadTrack call and dismissed through this field from the download
     * callbacks.
     */
    public ProgressDialog progressDialog;

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, and calling it
     * in the constructor meets that rule while letting the three launcher fields stay final. Fine
     * location and notification results go to a PermissionResultCallback given this activity, and
     * background location results go to a DispatchHandler.
     */
    public MainActivity() {
        // Register the permissions callbacks, which handle the user's response to the system permissions dialog.
        fineLocationLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(this, 0));
        backgroundLocationLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new DispatchHandler(0));
        notificationLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(this, 1));
    }

    /**
     * Returns navigateUp's result directly, so Up does nothing more when the controller has no
     * destination to go up to.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        return Navigation.findNavController(this, R.id.nav_host_fragment).navigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        int[] topLevelDestinations = {
                R.id.navigation_explore,
                R.id.navigation_favorite,
                R.id.navigation_offline,
                R.id.fragment_diary,
                R.id.fragment_profile};

        Set<Integer> appBarConfigurationIds = new HashSet<>();
        for (int appBarConfigurationId : topLevelDestinations) {
            appBarConfigurationIds.add(appBarConfigurationId);
        }
        // Top-level destinations show no Up arrow in the toolbar; every other destination shows
        // one.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(appBarConfigurationIds).build();

        // Must come after setContentView, since the controller is looked up from the
        // nav_host_fragment view and the lookup throws if that view is absent.
        final NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Binds the bottom navigation to the navigation controller
        navView.setOnItemSelectedListener(new app.listeners.MainScreenListener(0, navController));
        // The destination listener reaches the bottom bar only through a weak reference, so the
        // listener alone does not keep the view reachable.
        WeakReference navViewReference = new WeakReference<>(navView);
        // NavController calls its listeners in the order they were added, so this one runs before
        // the toolbar listener below.
        navController.addOnDestinationChangedListener(new NavigationBarDestinationListener(navViewReference, navController));

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Sets the toolbar title from each destination's label and shows Up according to
        // appBarConfiguration.
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);
        // NavController calls a newly added listener at once with the current destination, so the
        // first screen already gets the right toolbar visibility.
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
                // Profile, favorites, offline and the detail screens hide the shared toolbar.
                // Every other destination, including explore and diary, re-attaches it as the
                // action bar and shows it.
                switch (destination.getId()) {
                    case R.id.fragment_profile:
                    case R.id.fragment_favorite:
                    case R.id.fragment_favorite_detail:
                    case R.id.fragment_hike_detail:
                    case R.id.fragment_offline:
                    case R.id.fragment_offline_detail:
                        toolbar.setVisibility(View.GONE);
                        break;
                    default:
                        setSupportActionBar(toolbar);
                        toolbar.setVisibility(View.VISIBLE);
                }
            }
        });

        // No stored access token means no session. AccountActivity is started on top, while this
        // activity is not finished and runs the rest of onCreate beneath it.
        if (PreferenceStore.getInstance(this).preferences.getString("access_token", null) == null) {
            Intent intent = new Intent(this, AccountActivity.class);
            startActivity(intent);
        }

        // The action is consumed by clearing it on the same Intent, so a later onCreate given this
        // Intent, such as after a configuration change, does not open the detail again.
        if (getIntent().getAction() != null && getIntent().getAction().equals("details")) {
            getIntent().setAction(null);
            // The id arrives as a string extra; a missing or non-numeric "id" makes Long.parseLong
            // throw NumberFormatException, and an id of 0 skips navigation.
            long id = Long.parseLong(getIntent().getStringExtra("id"));
            if (id != 0) {
                Map<String, Object> args = new HashMap<>();
                args.put("hikeId", id);
                Bundle bundle = new Bundle();
                if (args.containsKey("hikeId")) {
                    bundle.putLong("hikeId", (Long) args.get("hikeId"));
                }
                // Navigates from explore to the hike detail with hikeId in the bundle; for
                // example, an "id" extra of "42" gives hikeId 42L.
                navController.navigate(R.id.action_navigation_explore_to_hikeDetailFragment, bundle, null);
            }
        }

        // Removing the extra afterwards keeps the notice from appearing again if onCreate runs
        // once more with this Intent.
        if (getIntent().getBooleanExtra("isNew", false)) {
            final String title = getString(R.string.notice_title);
            final String message = getString(R.string.notice_message);

            NoticeDialogFragment noticeDialog = new NoticeDialogFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            noticeDialog.setArguments(args);
            noticeDialog.show(getSupportFragmentManager(), null);

            getIntent().removeExtra("isNew");
        }

        // Only a user with a stored session is asked for the notification permission and has the
        // FCM token fetched.
        if (PreferenceStore.getInstance(this).preferences.getString("access_token", null) != null) {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so on
            // older versions the else branch fetches the token straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // You can use the API that requires the permission.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    retrieveFcmToken();
                } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // In an educational UI, explain to the user why your app requires this
                    // permission for a specific feature to behave as expected. In this UI,
                    // include a "cancel" or "no thanks" button that allows the user to
                    // continue using your app without granting the permission.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.permissions_title);
                    builder.setMessage(R.string.permissions_post_notifications);
                    builder.setPositiveButton(getString(android.R.string.ok), new DialogActionListener(this, 1));
                    // Cancelling leaves retrieveFcmToken uncalled on this path.
                    builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener(0));
                    builder.create().show();
                } else {
                    // You can directly ask for the permission.
                    notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            } else {
                retrieveFcmToken();
            }
        }
    }

    // Fetches the FCM registration token
    public final void retrieveFcmToken() {
        // getInstance is taken under a lock on the FirebaseMessaging class. getToken only starts
        // an asynchronous task, so this method returns before any token exists.
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance();
        }
        // The listener registers the token with the push server once the task completes.
        messaging.getToken().addOnCompleteListener(new app.listeners.MainScreenListener(3, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start of this activity, not only the first, and submits a SessionRunnable
        // with code 10 to the tracker's own executor rather than running it inline.
        PoiTracker poiTracker = PoiTracker.getInstance(this);
        poiTracker.executor.execute(new app.tasks.SessionRunnable(10, poiTracker));
    }

    /**
     * ThreadMode.MAIN delivers these events on the main thread, which showing dialogs requires,
     * and only while this object is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceAppUpgradeEvent(ForceAppUpgradeEvent event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_force_app_upgrade);
        builder.setPositiveButton(R.string.label_upgrade, new DialogActionListener(this, 0));
        // Not cancelable, so back presses and outside taps cannot dismiss it; the upgrade button
        // is the only way out.
        builder.setCancelable(false);

        String message = event.message;
        // Falls back to the built-in upgrade text only when the event carries no message.
        if (message == null) message = getString(R.string.message_force_app_upgrade);
        builder.setMessage(message);
        builder.create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReachedLimitEvent(ReachedLimitEvent event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.devices_limit_title);
        builder.setMessage(R.string.devices_limit_message);
        builder.setPositiveButton(R.string.label_remove_device, new DevicesDialogListener(this, 1));
        builder.setNegativeButton(R.string.label_exit, new ConfirmDialogListener(2));
        // Not cancelable, so the user must pick either removing a device or exiting.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * The device-limit dialog's exit button: the app closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmEvent(ConfirmEvent event) {
        // finishAffinity closes this activity and every activity below it in the same task, not
        // only this screen.
        finishAffinity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestStartMonitoringPoisEvent(RequestStartMonitoringPoisEvent event) {
        // Fine location must be granted before background location is considered. From Android 10
        // (Q), background access is a separate permission checked next; older versions start POI
        // monitoring at once and announce it with PermissionsGrantedEvent.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                checkBackgroundLocationPermission();
            } else {
                // Uses the application context stored by MainApplication rather than this
                // activity.
                PoiTracker.getInstance(MainApplication.appContext)
                        .startMonitoring();
                EventBus.getDefault().post(new PermissionsGrantedEvent());
            }
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // In an educational UI, explain to the user why your app requires this
                // permission for a specific feature to behave as expected. In this UI,
                // include a "cancel" or "no thanks" button that allows the user to
                // continue using your app without granting the permission.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.permissions_title);
                builder.setMessage(R.string.permissions_location);
                builder.setPositiveButton(getString(android.R.string.ok), new DevicesDialogListener(this, 0));
                builder.setNegativeButton(android.R.string.cancel, new ConfirmDialogListener(1));
                builder.create().show();
            } else {
                // You can directly ask for the permission.
                // The registered ActivityResultCallback gets the result of this request.
                fineLocationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedEvent(UnauthorizedEvent event) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
        // Clears the cached files and the downloaded tracks
        File cacheDir = Configuration.getInstance().getOsmdroidBasePath();
        // Only the direct children of the osmdroid base path are deleted. Delete results are
        // ignored, so a file that cannot be removed does not stop the logout.
        if (cacheDir != null) {
            File[] cachedFiles = cacheDir.listFiles();
            if (cachedFiles != null) {
                for (File cachedFile : cachedFiles) {
                    cachedFile.delete();
                }
            }
        }
        // Downloaded tracks live in a "tracks" folder under the store's files directory; listFiles
        // returns null when that folder does not exist, which the check covers.
        File[] tracks = new File(preferenceStore.context.getFilesDir(), "tracks").listFiles();
        if (tracks != null) {
            for (File track : tracks) {
                track.delete();
            }
        }
        // AsyncTask.execute queues this SessionRunnable (code 11) on AsyncTask's shared serial
        // executor, off the main thread.
        AsyncTask.execute(new app.tasks.SessionRunnable(11, preferenceStore));

        PushUnregisterListener listener = new PushUnregisterListener();
        PushNotifications pushClient = PushNotifications.instance;
        Context pushContext = pushClient.context;
        // Unregistering from the push server is attempted only when a registration id is stored in
        // the package's default-named preferences file, the package name plus "_preferences".
        if (pushContext.getSharedPreferences(pushContext.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString("registration_id", null) != null) {
            String registrationId = pushContext.getSharedPreferences(pushContext.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                    .getString("registration_id", null);
            UnregisterCallbackAdapter adapter = new UnregisterCallbackAdapter(listener);
            PushNotifications.ApiClient restClient = pushClient.registrar;
            // HttpUrl.parse returns null for a string that is not a valid http or https URL, so
            // the registrar's base URL must be well-formed here.
            HttpUrl baseUrl = HttpUrl.parse(restClient.baseUrl);
            HttpUrl.Builder urlBuilder = baseUrl.newBuilder();
            // addPathSegments splits on slashes, and the trailing slash adds an empty last
            // segment. For example, a platform of wp-json/pnfw/v1 appends
            // wp-json/pnfw/v1/unregister/ to the base path.
            urlBuilder.addPathSegments(restClient.platform + "/unregister/");
            HttpUrl url = urlBuilder.build();
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("token", registrationId);
            formBuilder.add("os", restClient.osName);
            // Sends the default locale's language code, such as "it" for an Italian locale.
            String language = Locale.getDefault().getLanguage();
            formBuilder.add("lang", language);
            FormBody body = formBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("POST", body);
            Request request = requestBuilder.build();
            OkHttpClient httpClient = restClient.httpClient;
            // enqueue returns at once, and UnregisterResponseHandler handles the response later
            // with the registrar and the adapter that wraps the listener. The rest of the logout
            // does not wait for it.
            httpClient.newCall(request).enqueue(new UnregisterResponseHandler(restClient, adapter));
        }

        // Each removal is applied on its own; together they drop the session tokens and mail, so a
        // later onCreate sees no access token.
        preferenceStore.preferences.edit().remove("access_token").apply();
        preferenceStore.preferences.edit().remove("refresh_token").apply();
        preferenceStore.preferences.edit().remove("user_mail").apply();
        // The push client stops sending the ended session's token.
        PushNotifications.instance.registrar.tokenRef.set(null);
        PoiTracker poiTracker = PoiTracker.getInstance(this);
        // PoiTracker is itself the LocationListener registered with its LocationManager. Its
        // location updates are removed before monitoring is stopped and its state cleared.
        poiTracker.locationManager.removeUpdates(poiTracker);
        poiTracker.stopMonitoring();
        poiTracker.clear();
        // Dropping these sync markers keeps the next session from starting with the ended
        // session's POI sync state.
        poiTracker.preferences.edit().remove("Last-Modified-syncPois").apply();
        poiTracker.preferences.edit().remove("lastSyncPois").apply();

        // Hands over to StartActivity and finishes this activity, so back does not return to the
        // logged-out screen.
        Intent i = new Intent(getBaseContext(), StartActivity.class);
        this.startActivity(i);
        finish();
    }

    @Override
    public final void downloadTrack(String url) {
        // A hike without a track URL only gets a snackbar, anchored above the bottom navigation
        // bar so the bar does not cover it.
        if (url == null) {
            Snackbar snackBar = Snackbar.make(findViewById(R.id.container), getString(R.string.error_no_track), Snackbar.LENGTH_LONG);
            snackBar.setAnchorView(findViewById(R.id.nav_view));
            snackBar.show();
            return;
        }

        progressDialog = new ProgressDialog(MainActivity.this);
        // Touches outside the dialog do not cancel it; whichever download callback runs dismisses
        // it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.hike_detail_downloading_track));
        progressDialog.show();

        // FileDownloader is obtained as a shared instance for this activity, and download reports
        // back through the listener below. Both callbacks first dismiss the progress dialog.
        final FileDownloader downloader = FileDownloader.getInstance(MainActivity.this);
        downloader.download(url, new FileDownloader.DownloadListener() {
            @Override
            public final void onDownloaded(File file) {
                progressDialog.dismiss();
                KmlDocument kmlDocument = new KmlDocument();
                // parseGPX returns false for a file that is not readable GPX. Only the file's
                // absolute path goes to MapActivity, not the parsed document.
                if (kmlDocument.parseGPX(file)) {
                    Intent i = new Intent(MainActivity.this, MapActivity.class);
                    i.putExtra("gpx", file.getAbsolutePath());
                    MainActivity.this.startActivity(i);
                } else {
                    // An unparsable download is deleted so it is not left in storage.
                    file.delete();
                    Snackbar snackBar = Snackbar.make(findViewById(R.id.container), getString(R.string.error_file_parse_gpx), Snackbar.LENGTH_LONG);
                    snackBar.setAnchorView(findViewById(R.id.nav_view));
                    snackBar.show();
                }
            }

            @Override
            public final void onError(String e) {
                progressDialog.dismiss();
                // The downloader's error string is shown as it is.
                Snackbar snackBar = Snackbar.make(findViewById(R.id.container), e, Snackbar.LENGTH_LONG);
                snackBar.setAnchorView(findViewById(R.id.nav_view));
                snackBar.show();
            }
        });
    }

    public final void checkBackgroundLocationPermission() {
        // Does nothing below Android 10 (Q), where background location has no separate permission;
        // onRequestStartMonitoringPoisEvent handles those versions itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // You can use the API that requires the permission.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Once granted, monitoring starts and PermissionsGrantedEvent notifies
                // subscribers, just as in the pre-Q branch of onRequestStartMonitoringPoisEvent.
                PoiTracker.getInstance(MainApplication.appContext)
                        .startMonitoring();
                EventBus.getDefault().post(new PermissionsGrantedEvent());
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                // In an educational UI, explain to the user why your app requires this
                // permission for a specific feature to behave as expected. In this UI,
                // include a "cancel" or "no thanks" button that allows the user to
                // continue using your app without granting the permission.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.permissions_title);
                builder.setMessage(R.string.permissions_background_location);
                // OK leads to a DialogActionListener with code 2, and cancel to a
                // DismissDialogListener; monitoring does not start from this dialog directly.
                builder.setPositiveButton(getString(android.R.string.ok), new DialogActionListener(this, 2));
                builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener(1));
                builder.create().show();
            } else {
                // You can directly ask for the permission.
                // The registered ActivityResultCallback gets the result of this request.
                backgroundLocationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }
        }
    }

    // Register the permissions callback, which handles the user's response to the
    // system permissions dialog. Save the return value, an instance of
    // ActivityResultLauncher, as an instance variable.
    public final ActivityResultLauncher<String> fineLocationLauncher;
    /**
     * Launched for ACCESS_BACKGROUND_LOCATION from checkBackgroundLocationPermission.
     */
    public final ActivityResultLauncher<String> backgroundLocationLauncher;
    /**
     * Launched for POST_NOTIFICATIONS from onCreate when no rationale is needed.
     */
    public final ActivityResultLauncher<String> notificationLauncher;

}
