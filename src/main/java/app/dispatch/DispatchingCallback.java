/*
 * Routes callbacks from several unrelated interfaces through one class: an integer kind picks the
 * behaviour and target holds the object acted on. Lifecycle observations of list load states drive
 * swipe-refresh indicators and report failures as events on the default EventBus or as a Snackbar.
 * Hike observations fill the online and offline detail screens field by field. The same class
 * sends gzipped JSON log batches over HTTP and maps the outcome to a status, runs small SQLite
 * steps for an event store, passes IME content commits to a view, and unpacks a registration token
 * from a Bundle. Only onChanged, apply and onComplete read kind; the other methods act on target
 * alone. The caller must therefore pair each kind with a target of the type its branch casts to.
 */
package app.dispatch;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.lifecycle.Observer;

import cct.CctBackend;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.obvezo.cuneotrekking.MainApplication;
import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.requests.responses.HikeResponse;
import com.obvezo.cuneotrekking.ui.main.ExploreFragment;
import com.obvezo.cuneotrekking.ui.main.FavoriteFragment;
import com.obvezo.cuneotrekking.ui.main.FilteredFragment;
import com.obvezo.cuneotrekking.ui.main.HikeDetailFragment;
import com.obvezo.cuneotrekking.ui.main.OfflineDetailFragment;
import com.google.android.material.snackbar.Snackbar;

import com.google.firebase.encoders.EncodingException;

import org.greenrobot.eventbus.EventBus;

import app.events.ForceAppUpgradeEvent;
import app.events.NetworkErrorEvent;
import app.events.ReachedLimitEvent;
import app.events.UnauthorizedEvent;

import app.ui.fragments.DiaryItemsFragment;
import app.ui.fragments.ExploreRefreshRunnable;
import app.ui.fragments.ExploreStopRefreshRunnable;
import app.ui.fragments.FavoriteRefreshRunnable;
import app.ui.fragments.FilteredRefreshRunnable;
import app.ui.fragments.FragmentRefreshTask;
import app.ui.fragments.HomeController;
import app.ui.fragments.RefreshTask;

import app.hike.Checkin;
import app.hike.Hike;

import app.hikes.LoadState;

import json.JsonEncoder;
import json.JsonEncoderConfig;
import json.JsonEncoderContext;

import app.ui.PoiReachedActivity;

import logging.Logging;

import messaging.AppServiceConnection;
import messaging.WakeLockHolder;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogResponse;

import persistence.SQLiteEventStore;
import persistence.SchemaManager;

import com.google.android.datatransport.Encoding;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import tracking.PoiTracker;

import view.ContentInfoCompat;

import app.work.TaskRunnable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * One instance implements seven callback interfaces. The work done depends on which method the
 * framework calls, plus kind where that method reads it. A mismatched kind and target fails at the
 * first cast with a ClassCastException.
 */
public final class DispatchingCallback implements InputConnectionCompat.OnCommitContentListener, ActivityResultCallback, Observer, SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, Continuation, OnCompleteListener {
    /**
     * Selector read by onChanged, apply and onComplete. A value a switch doesn't list falls to
     * that switch's default branch, so in onChanged an unexpected kind is treated as the
     * offline-detail case.
     */
    public final int kind;

    /**
     * Object each method casts and acts on, depending on the path taken: a fragment, controller,
     * backend, store, map, view, activity, intent, future, schema manager or wrapped critical
     * section.
     */
    public final Object target;

    /**
     * Stores both values without checks; nothing is validated until a callback casts target.
     */
    public DispatchingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Handles an observed value according to kind. Kinds 2 to 5 take a LoadState for a list
     * screen, 6 and the default take a hike for a detail screen, and 7 takes a list for the home
     * controller. The LoadState branches read status at once and do not check for null, while both
     * hike branches skip all work on a null value.
     */
    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 2: {
                // Refresh work is posted to swipeRefresh rather than run inline, so it runs from
                // the view's message queue on the UI thread after the current work finishes.
                DiaryItemsFragment diaryFragment = (DiaryItemsFragment) target;
                LoadState state = (LoadState) value;
                // FAILED is the only branch that reads code, message and errorBody.
                switch (state.status) {
                    case SUCCESS:
                    case EMPTY:
                        // SUCCESS and EMPTY share one runnable; RUNNING and FAILED post
                        // RefreshTask with different flag arguments.
                        diaryFragment.swipeRefresh.post(new FragmentRefreshTask(diaryFragment, 1));
                        break;
                    case RUNNING:
                        diaryFragment.swipeRefresh.post(new RefreshTask(diaryFragment, 0));
                        break;
                    case FAILED:
                        diaryFragment.swipeRefresh.post(new RefreshTask(diaryFragment, 1));
                        // Order matters: a network error wins over the status code, and only 401
                        // and 403 count as unauthorized. A 500 therefore falls through to the
                        // Snackbar showing the state's message.
                        if (state.isNetworkError()) {
                            EventBus.getDefault().post(new NetworkErrorEvent());
                        } else if (state.code == 401 || state.code == 403) {
                            EventBus.getDefault().post(new UnauthorizedEvent());
                        } else {
                            // requireActivity throws if the fragment is detached, so the anchor
                            // lookup below only runs while attached.
                            Snackbar snackbar = Snackbar.make(diaryFragment.requireActivity().findViewById(R.id.container), state.message, Snackbar.LENGTH_LONG);
                            // Anchoring to the bottom navigation view makes the Snackbar appear
                            // above it instead of over it.
                            snackbar.setAnchorView(diaryFragment.getActivity().findViewById(R.id.nav_view));
                            snackbar.show();
                        }
                        break;
                }
                break;
            }

            case 3: {
                ExploreFragment exploreFragment = (ExploreFragment) target;
                LoadState state = (LoadState) value;
                switch (state.status) {
                    // Unlike the other list screens, SUCCESS is handled on its own below. It
                    // stops the refresh instead of sharing the EMPTY runnable.
                    case EMPTY:
                        exploreFragment.swipeRefresh.post(new ExploreRefreshRunnable(exploreFragment, 1));
                        break;
                    case RUNNING:
                        exploreFragment.swipeRefresh.post(new ExploreRefreshRunnable(exploreFragment, 0));
                        break;
                    case FAILED:
                        // The indicator is stopped before the error is classified, so every
                        // failure path resets it.
                        exploreFragment.swipeRefresh.post(new ExploreStopRefreshRunnable(exploreFragment, 1));
                        // Server markers in the error body are checked before the transport and
                        // status checks. For example, a 403 whose body contains the devices-limit
                        // marker posts ReachedLimitEvent, not UnauthorizedEvent. A null body skips
                        // both marker checks.
                        String errorBody = state.errorBody;
                        if (errorBody != null && errorBody.contains("cnt_wp_api_force_upgrade")) {
                            EventBus.getDefault().post(new ForceAppUpgradeEvent(state.getForceUpgradeInfo()));
                        } else if (errorBody != null && errorBody.contains("cnt_wp_api_devices_limit")) {
                            EventBus.getDefault().post(new ReachedLimitEvent());
                        } else {
                            if (state.isNetworkError()) {
                                EventBus.getDefault().post(new NetworkErrorEvent());
                            } else if (state.code == 401 || state.code == 403) {
                                EventBus.getDefault().post(new UnauthorizedEvent());
                            } else {
                                Snackbar snackbar = Snackbar.make(exploreFragment.requireActivity().findViewById(R.id.container), state.message, Snackbar.LENGTH_LONG);
                                snackbar.setAnchorView(exploreFragment.getActivity().findViewById(R.id.nav_view));
                                snackbar.show();
                            }
                        }
                        break;
                    case SUCCESS:
                        exploreFragment.swipeRefresh.post(new ExploreStopRefreshRunnable(exploreFragment, 0));
                        break;
                }
                break;
            }
            case 4: {
                FavoriteFragment favoriteFragment = (FavoriteFragment) target;
                LoadState state = (LoadState) value;
                switch (state.status) {
                    case SUCCESS:
                    case EMPTY:
                        // SUCCESS and EMPTY both post a ScreenRunnable with kind 13 rather than a
                        // FavoriteRefreshRunnable.
                        favoriteFragment.swipeRefresh.post(new app.ui.ScreenRunnable(13, favoriteFragment));
                        break;
                    case RUNNING:
                        favoriteFragment.swipeRefresh.post(new FavoriteRefreshRunnable(favoriteFragment, 0));
                        break;
                    case FAILED:
                        // Same classification order as the explore screen: force-upgrade marker,
                        // devices-limit marker, network error, 401 or 403, then a Snackbar.
                        favoriteFragment.swipeRefresh.post(new FavoriteRefreshRunnable(favoriteFragment, 1));
                        String errorBody = state.errorBody;
                        if (errorBody != null && errorBody.contains("cnt_wp_api_force_upgrade")) {
                            EventBus.getDefault().post(new ForceAppUpgradeEvent(state.getForceUpgradeInfo()));
                        } else if (errorBody != null && errorBody.contains("cnt_wp_api_devices_limit")) {
                            EventBus.getDefault().post(new ReachedLimitEvent());
                        } else {
                            if (state.isNetworkError()) {
                                EventBus.getDefault().post(new NetworkErrorEvent());
                            } else if (state.code == 401 || state.code == 403) {
                                EventBus.getDefault().post(new UnauthorizedEvent());
                            } else {
                                Snackbar snackbar = Snackbar.make(favoriteFragment.requireActivity().findViewById(R.id.container), state.message, Snackbar.LENGTH_LONG);
                                snackbar.setAnchorView(favoriteFragment.getActivity().findViewById(R.id.nav_view));
                                snackbar.show();
                            }
                        }
                        break;
                }
                break;
            }

            case 5: {
                FilteredFragment filteredFragment = (FilteredFragment) target;
                LoadState state = (LoadState) value;
                // No hike matches (X-WP-Total 0): the empty notice with its update button shows.
                filteredFragment.emptyView.setVisibility(state.status == LoadState.Status.EMPTY ? View.VISIBLE : View.GONE);
                // Visibility was set before this switch, so RUNNING and FAILED hide the empty
                // notice too.
                switch (state.status) {
                    case SUCCESS:
                    case EMPTY:
                        // This screen's refresh widget is swipeContainer; success and empty post a
                        // ScreenRunnable with kind 14.
                        filteredFragment.swipeContainer.post(new app.ui.ScreenRunnable(14, filteredFragment));
                        break;
                    case RUNNING:
                        filteredFragment.swipeContainer.post(new FilteredRefreshRunnable(filteredFragment, 0));
                        break;
                    case FAILED:
                        filteredFragment.swipeContainer.post(new FilteredRefreshRunnable(filteredFragment, 1));
                        String errorBody = state.errorBody;
                        if (errorBody != null && errorBody.contains("cnt_wp_api_force_upgrade")) {
                            EventBus.getDefault().post(new ForceAppUpgradeEvent(state.getForceUpgradeInfo()));
                        } else if (errorBody != null && errorBody.contains("cnt_wp_api_devices_limit")) {
                            EventBus.getDefault().post(new ReachedLimitEvent());
                        } else {
                            if (state.isNetworkError()) {
                                EventBus.getDefault().post(new NetworkErrorEvent());
                            } else if (state.code == 401 || state.code == 403) {
                                EventBus.getDefault().post(new UnauthorizedEvent());
                            } else {
                                Snackbar snackbar = Snackbar.make(filteredFragment.getActivity().findViewById(R.id.container), state.message, Snackbar.LENGTH_LONG);
                                snackbar.setAnchorView(filteredFragment.getActivity().findViewById(R.id.nav_view));
                                snackbar.show();
                            }
                        }

                        break;
                }
                break;
            }

            case 6: {
                HikeDetailFragment hikeDetailFragment = (HikeDetailFragment) target;
                HikeResponse hike = (HikeResponse) value;
                if (hike != null) {
                    // The response is stored on the fragment before the views are filled, so code
                    // run afterwards, such as the menu rebuild requested at the end, sees the new
                    // hike.
                    hikeDetailFragment.hike = hike;
                    // 0) immagine
                    RequestManager requestManager = Glide.with(hikeDetailFragment);
                    String imageUrl = hike.getImageUrl();
                    RequestBuilder<Drawable> imageRequest = requestManager.asDrawable().load(imageUrl);
                    imageRequest.centerCrop().into(hikeDetailFragment.imageView);
                    // 1) titolo
                    hikeDetailFragment.titleView.setText(hike.getTitle());
                    // 2) allerte
                    hikeDetailFragment.alertsLayout.removeAllViews();
                    for (String alert : hike.getAlerts()) {
                        // Inflating with a null root and attachToRoot false returns the row
                        // itself, which addView then attaches.
                        View alertView = LayoutInflater.from(hikeDetailFragment.getContext()).inflate(R.layout.layout_hike_alert, null, false);
                        TextView textView = alertView.findViewById(R.id.alert);
                        textView.setText(alert);
                        hikeDetailFragment.alertsLayout.addView(alertView);
                    }
                    // 3) descrizione
                    hikeDetailFragment.shortDescriptionView.setText(hike.getShortDescription());
                    // 4) dati
                    // 0) ascent
                    hikeDetailFragment.ascentView.setText(String.format("%s m", NumberFormat.getInstance(Locale.ITALY).format(hike.getAscent())));
                    hikeDetailFragment.ascentContainer.setVisibility(hike.getAscent() == 0 ? View.GONE : View.VISIBLE);
                    // 1) distanza
                    hikeDetailFragment.lengthView.setText(String.format("%s km", NumberFormat.getInstance(Locale.ITALY).format(hike.getDistance())));
                    hikeDetailFragment.lengthContainer.setVisibility(hike.getDistance() == 0 ? View.GONE : View.VISIBLE);
                    // 2) quota partenza
                    hikeDetailFragment.startingAltitudeView.setText(String.format("%s m", NumberFormat.getInstance(Locale.ITALY).format(hike.getStartingAltitude())));
                    hikeDetailFragment.startingAltitudeContainer.setVisibility(hike.getStartingAltitude() == 0 ? View.GONE : View.VISIBLE);
                    // 3) quota massima
                    hikeDetailFragment.maxAltitudeView.setText(String.format("%s m", NumberFormat.getInstance(Locale.ITALY).format(hike.getMaxAltitude())));
                    hikeDetailFragment.maxAltitudeContainer.setVisibility(hike.getMaxAltitude() == 0 ? View.GONE : View.VISIBLE);
                    // 4) percorso circolare
                    hikeDetailFragment.circularView.setText(hike.isCircular() ? hikeDetailFragment.getString(R.string.yes) : hikeDetailFragment.getString(R.string.no));
                    // 5) discesa
                    hikeDetailFragment.descentView.setText(String.format("%s m", NumberFormat.getInstance(Locale.ITALY).format(hike.getDescent())));
                    hikeDetailFragment.descentContainer.setVisibility(hike.getDescent() == 0 ? View.GONE : View.VISIBLE);
                    // 6) cani ammessi
                    switch (hike.getDogsAllowed()) {
                        case 1:
                            hikeDetailFragment.dogsView.setText(hikeDetailFragment.getString(R.string.no));
                            break;
                        case 2:
                            hikeDetailFragment.dogsView.setText(hikeDetailFragment.getString(R.string.yes));
                            break;
                        case 3:
                            hikeDetailFragment.dogsView.setText(R.string.hike_detail_dogs_only_with_leash);
                            break;
                        case 4:
                            hikeDetailFragment.dogsView.setText(R.string.hike_detail_dogs_in_a_part);
                            break;
                    }
                    hikeDetailFragment.dogsContainer.setVisibility(hike.getDogsAllowed() == 0 ? View.GONE : View.VISIBLE);
                    // 7) diff tecnica
                    if (hike.getDifficulty() != null) {
                        // Setting LinkMovementMethod lets the anchor-wrapped difficulty text
                        // receive taps as a link rather than render as plain styled text.
                        hikeDetailFragment.difficultyView.setMovementMethod(LinkMovementMethod.getInstance());
                        hikeDetailFragment.difficultyView.setText(Html.fromHtml("<a href='#'>" + hike.getDifficulty() + "</a>"));
                    }
                    hikeDetailFragment.difficultyContainer.setVisibility(hike.getDifficulty() == null ? View.GONE : View.VISIBLE);
                    // 8) punti di interesse
                    if (hike.getPointsOfInterest() != null) {
                        hikeDetailFragment.pointOfInterestView.setText(hike.getPointsOfInterest());
                    }
                    hikeDetailFragment.pointOfInterestContainer.setVisibility(hike.getPointsOfInterest() == null ? View.GONE : View.VISIBLE);
                    // 9) equipaggiamento
                    if (hike.getEquipment() != null) {
                        hikeDetailFragment.equipmentView.setText(hike.getEquipment());
                    }
                    hikeDetailFragment.equipmentContainer.setVisibility(hike.getEquipment() == null ? View.GONE : View.VISIBLE);
                    // 10) menu
                    hikeDetailFragment.getActivity().invalidateOptionsMenu();
                }
                break;
            }

            case 7: {
                HomeController homeController = (HomeController) target;
                List collections = (List) value;
                // The list is copied into items before the background work starts, so items is a
                // separate list from the one handed to the runnable. TaskRunnable kind 10 then
                // runs through AsyncTask's default serial executor, off the main thread.
                homeController.items = new ArrayList<>(collections);
                AsyncTask.execute(new TaskRunnable(homeController, 10, collections));
                break;
            }

            default: {
                OfflineDetailFragment offlineDetailFragment = (OfflineDetailFragment) target;
                Hike hike = (Hike) value;
                // The id check means a value for a different hike id leaves the screen unchanged,
                // as does a null value.
                if (hike != null && hike.id == offlineDetailFragment.hikeId) {
                    offlineDetailFragment.hike = hike;
                    RequestManager requestManager = Glide.with(offlineDetailFragment);
                    String imageUrl = hike.imageUrl;
                    RequestBuilder<Drawable> imageRequest = requestManager.asDrawable().load(imageUrl);
                    imageRequest.centerCrop().into(offlineDetailFragment.imageView);
                    // 1) titolo
                    offlineDetailFragment.titleView.setText(hike.title);
                    // 2) allerte
                    offlineDetailFragment.alertsLayout.removeAllViews();

                    for (String alert : hike.alerts) {
                        View alertView = LayoutInflater.from(offlineDetailFragment.getContext()).inflate(R.layout.layout_hike_alert, null, false);
                        TextView textView = alertView.findViewById(R.id.alert);
                        textView.setText(alert);
                        offlineDetailFragment.alertsLayout.addView(alertView);
                    }
                    // 3) descrizione
                    offlineDetailFragment.shortDescriptionView.setText(hike.shortDescription);
                    // 4) dati
                    // 0) ascent
                    offlineDetailFragment.ascentView.setText(String.format("%s m", NumberFormat.getInstance(Locale.ITALY).format(hike.ascent)));
                    offlineDetailFragment.ascentContainer.setVisibility(hike.ascent == 0 ? View.GONE : View.VISIBLE);
                    // 1) distanza
                    offlineDetailFragment.lengthView.setText(String.format("%s km", NumberFormat.getInstance(Locale.ITALY).format(hike.distance)));
                    offlineDetailFragment.lengthContainer.setVisibility(hike.distance == 0 ? View.GONE : View.VISIBLE);
                    // 2) quota partenza
                    offlineDetailFragment.startingAltitudeView.setText(String.format("%s m", NumberFormat.getInstance(Locale.ITALY).format(hike.startingAltitude)));
                    offlineDetailFragment.startingAltitudeContainer.setVisibility(hike.startingAltitude == 0 ? View.GONE : View.VISIBLE);
                    // 3) quota massima
                    offlineDetailFragment.maxAltitudeView.setText(String.format("%s m", NumberFormat.getInstance(Locale.ITALY).format(hike.maxAltitude)));
                    offlineDetailFragment.maxAltitudeContainer.setVisibility(hike.maxAltitude == 0 ? View.GONE : View.VISIBLE);
                    // 4) percorso circolare
                    offlineDetailFragment.circularView.setText(hike.circular ? offlineDetailFragment.getString(R.string.yes) : offlineDetailFragment.getString(R.string.no));
                    // A missing track disables gpxButton. This branch does not re-enable it when
                    // gpx is present.
                    if (hike.gpx == null) {
                        offlineDetailFragment.gpxButton.setEnabled(false);
                    }
                    // 5) discesa
                    offlineDetailFragment.descentView.setText(String.format("%s m", NumberFormat.getInstance(Locale.ITALY).format(hike.descent)));
                    offlineDetailFragment.descentContainer.setVisibility(hike.descent == 0 ? View.GONE : View.VISIBLE);
                    // 6) cani ammessi
                    switch (hike.dogsAllowed) {
                        case 1:
                            offlineDetailFragment.dogsView.setText(offlineDetailFragment.getString(R.string.no));
                            break;
                        case 2:
                            offlineDetailFragment.dogsView.setText(offlineDetailFragment.getString(R.string.yes));
                            break;
                        case 3:
                            offlineDetailFragment.dogsView.setText(R.string.hike_detail_dogs_only_with_leash);
                            break;
                        case 4:
                            offlineDetailFragment.dogsView.setText(R.string.hike_detail_dogs_in_a_part);
                            break;
                    }
                    offlineDetailFragment.dogsContainer.setVisibility(hike.dogsAllowed == 0 ? View.GONE : View.VISIBLE);
                    // 7) diff tecnica
                    if (hike.difficulty != null) {
                        // Unlike the online screen, difficulty here is set as plain text with no
                        // link handling.
                        offlineDetailFragment.difficultyView.setText(hike.difficulty);
                    }
                    offlineDetailFragment.difficultyContainer.setVisibility(hike.difficulty == null ? View.GONE : View.VISIBLE);
                    // 8) punti di interesse
                    if (hike.pointOfInterest != null) {
                        offlineDetailFragment.pointOfInterestView.setText(hike.pointOfInterest);
                    }
                    offlineDetailFragment.pointOfInterestContainer.setVisibility(hike.pointOfInterest == null ? View.GONE : View.VISIBLE);
                    // 9) equipaggiamento
                    if (hike.equipment != null) {
                        offlineDetailFragment.equipmentView.setText(hike.equipment);
                    }
                    offlineDetailFragment.equipmentContainer.setVisibility(hike.equipment == null ? View.GONE : View.VISIBLE);
                    // contentLayout is shown only after every field is filled, so a partly
                    // populated screen is not displayed. A null or mismatched hike leaves it as it
                    // was.
                    offlineDetailFragment.contentLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Runs one unit of work on p according to kind and returns its result. Kind 9 performs the log
     * upload, 12 updates two store tables, and the default folds cursor rows into a map. Any
     * throwable, checked or not, is rethrown unchanged through sneakyThrow, so callers see the
     * original exception type.
     */
    @Override
    public final Object apply(Object p) {
        try {
            switch (kind) {
                case 9: {
                    CctBackend contextualBackend = (CctBackend) target;
                    CctBackend.HttpRequest request = (CctBackend.HttpRequest) p;
                    URL url = request.url;
                    String TAG = Logging.getTag("CctTransportBackend");
                    // The log message is formatted only when INFO is loggable for this tag.
                    if (Log.isLoggable(TAG, Log.INFO)) {
                        Log.i(TAG, String.format("Making request to: %s", url));
                    }

                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30 seconds; the read timeout comes from the
                    // backend instance.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(contextualBackend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed automatically. A 301, 302 or 307 comes back to
                    // the caller as a status plus the Location URL, and the caller decides whether
                    // to retry there.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    // The body is declared as gzip-compressed JSON to match the GZIPOutputStream
                    // below. Accept-Encoding lets the server compress its reply, which is
                    // unwrapped only when its header says gzip.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");

                    String apiKey = request.apiKey;
                    // The API key header is sent only when the request carries one.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }

                    // Resources close in reverse order, so the gzip stream closes first and writes
                    // its trailer before the connection stream closes. getOutputStream also opens
                    // the connection, which is why connection failures are caught on this block.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        JsonEncoder dataEncoder = contextualBackend.dataEncoder;
                        BatchedLogRequest requestBody = request.requestBody;
                        // This writer is never closed, so the flush below must run inside the
                        // block, before the gzip stream closes.
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                        JsonEncoderConfig config = dataEncoder.config;
                        // A fresh context is built for each request from the encoder's object and
                        // value encoders, fallback encoder and null-handling flag.
                        JsonEncoderContext encoderContext = new JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
                        encoderContext.add(requestBody);
                        encoderContext.finish();
                        encoderContext.jsonWriter.flush();
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctBackend.HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctBackend.HttpResponse(400, null, 0L);
                    }

                    // Failures from here on, including an I/O error while reading the status, are
                    // not mapped to codes; they reach the caller through the outer catch.
                    int responseCode = httpURLConnection.getResponseCode();

                    // if response code is 302 or 301, get redirect URL from header and return
                    // a BackendResponse with status code and redirect URL
                    String TAG1 = Logging.getTag("CctTransportBackend");
                    if (Log.isLoggable(TAG1, Log.INFO)) {
                        Log.i(TAG1, String.format("Status Code: %d", responseCode));
                    }
                    Logging.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                    Logging.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));

                    // HttpURLConnection has no named constant for 307, so it is compared as a
                    // literal.
                    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == 307) {
                        String nextUrl = httpURLConnection.getHeaderField("Location");
                        return new CctBackend.HttpResponse(responseCode, new URL(nextUrl), 0L);
                    }

                    // Any other non-200 status is returned without reading the body and with a
                    // zero wait.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return new CctBackend.HttpResponse(responseCode, null, 0L);
                    } else {
                        try (InputStream inputStream = httpURLConnection.getInputStream();
                             InputStream inputStream2 = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                            return new CctBackend.HttpResponse(responseCode, null, LogResponse.fromJson(new BufferedReader(new InputStreamReader(inputStream2))).getNextRequestWaitMillis());
                        }
                    }
                }

                case 12: {
                    // Both statements run in order on the database passed in: dropped-event rows
                    // are deleted, then the last metrics upload time is set to the store clock's
                    // reading. The time is a long concatenated into the SQL text, and the method
                    // returns null.
                    SQLiteEventStore sqLiteEventStore = (SQLiteEventStore) target;
                    SQLiteDatabase db = (SQLiteDatabase) p;
                    Encoding encoding = SQLiteEventStore.DEFAULT_ENCODING;
                    db.compileStatement("DELETE FROM log_event_dropped").execute();
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + sqLiteEventStore.clock.getTime()).execute();
                    return null;
                }

                default: {
                    // Groups cursor rows by the backend id in column 0. Each id gets one Set,
                    // created the first time it appears, which receives a Metadata built from
                    // columns 1 and 2. The map in target is filled in place and null is returned.
                    // Rows (7,a,x), (7,b,y) and (9,c,z) leave key 7 with two entries and key 9
                    // with one.
                    Map map = (Map) target;
                    Cursor c = (Cursor) p;
                    Encoding encoding = SQLiteEventStore.DEFAULT_ENCODING;
                    // Starting from a fresh cursor, moveToNext visits every row once; an empty
                    // cursor leaves the map unchanged.
                    while (c.moveToNext()) {
                        long backendId = c.getLong(0);
                        // backendId is boxed to Long for both get and put, so the map's keys must
                        // be Long values for lookups to match.
                        Set set = (Set) map.get(backendId);
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(backendId, set);
                        }
                        set.add(new SQLiteEventStore.Metadata(c.getString(1), c.getString(2)));
                    }
                    return null;
                }
            }
        } catch (Throwable t) {
            // The throw keyword only satisfies the compiler; sneakyThrow throws t itself, so its
            // return value is never used.
            throw sneakyThrow(t);
        }
    }

    /**
     * Accepts content an input method commits and hands it to the view's receive-content handling.
     * Returns true only when performReceiveContent returns null, meaning the view consumed all of
     * it.
     */
    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle opts) {
        View view = (View) target;

        // On API 25 and up, when the IME grants read access to the URI, permission is requested
        // first. A failure is logged and the content is refused with false before any ClipData is
        // built.
        if (Build.VERSION.SDK_INT >= 25 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfoCompat.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }

            // The caller's Bundle is copied rather than modified, or a new one is made when opts
            // is null. The platform InputContentInfo is then stored under the androidx extra key
            // for the receiver.
            opts = opts == null ? new Bundle() : new Bundle(opts);
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (InputContentInfo) inputContentInfoCompat.unwrap());
        }

        // The clip holds the description and the content URI as a single item.
        ClipData clip = new ClipData(inputContentInfoCompat.getDescription(), new ClipData.Item(inputContentInfoCompat.getContentUri()));
        ContentInfoCompat.Builder builder;
        // API 31 and up use the platform-backed builder; older levels fill a legacy builder's
        // fields directly. Both get source value 2, so the receiver sees the same origin on every
        // API level.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ContentInfoCompat.PlatformBuilder(clip, 2);
        } else {
            ContentInfoCompat.LegacyBuilder legacyBuilder = new ContentInfoCompat.LegacyBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clip;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(inputContentInfoCompat.getLinkUri());
        builder.setExtras(opts);
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    /**
     * On RESULT_OK with a checkin extra, runs TaskRunnable kind 4 with that checkin on the
     * tracker's executor. Any other result code, or a missing checkin, skips that step.
     */
    @Override
    public final void onActivityResult(Object result) {
        PoiReachedActivity activity = (PoiReachedActivity) target;
        ActivityResult activityResult = (ActivityResult) result;

        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            Checkin checkin = data.getParcelableExtra("checkin");
            if (checkin != null) {
                PoiTracker tracker = PoiTracker.getInstance(MainApplication.appContext);
                tracker.executor.execute(new TaskRunnable(tracker, 4, checkin));
            }
        }
        // This runs for every result, including cancelled ones, so the active flag is cleared
        // whether or not a checkin came back. This lookup uses the activity as context, while the
        // branch above uses the application context.
        PoiTracker.getInstance(activity).active = false;
    }

    /**
     * Returns the schema manager's writable database; kind is not consulted.
     */
    public final Object getDatabase() {
        return ((SchemaManager) target).getWritableDatabase();
    }

    /**
     * Turns a Bundle result into a token string. registration_id is checked first, then
     * unregistered. If both are absent, an error of "RST" becomes IOException("INSTANCE_ID_RESET")
     * and any other error becomes an IOException with that text, so {error: "TOO_MANY"} throws
     * IOException("TOO_MANY"). With no error, the bundle is logged and SERVICE_NOT_AVAILABLE is
     * thrown.
     */
    @Override
    public final Object then(Task task) throws IOException {
        // getResult rethrows a failed task's exception wrapped in a runtime exception, so only
        // successful tasks reach the Bundle checks.
        Bundle response = (Bundle) task.getResult();

        if (response != null) {
            String token = response.getString("registration_id");

            if (token == null) {
                token = response.getString("unregistered");

                if (token == null) {
                    String error = response.getString("error");

                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }

                    if (error != null) {
                        throw new IOException(error);
                    }

                    // The new Throwable is only logged to record the current stack; it is not
                    // thrown.
                    Log.w("FirebaseMessaging", "Unexpected response: " + response, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }

            return token;
        }

        // A null Bundle is treated the same as an unavailable service.
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    /**
     * Ignores the finished task's outcome; kind only picks the follow-up step. Kind 15 completes
     * the wakeful intent in target, 16 resolves the bind request's task source with null, and any
     * other kind cancels a scheduled future.
     */
    @Override
    public final void onComplete(Task task) {

        switch (kind) {
            case 15: {
                WakeLockHolder.completeWakefulIntent((Intent) target);
                break;
            }

            case 16: {
                AppServiceConnection.BindRequest tokenResultHolder = (AppServiceConnection.BindRequest) target;
                tokenResultHolder.taskSource.setResult(null);
                break;
            }

            default: {
                ScheduledFuture f = (ScheduledFuture) target;
                // Passing false lets a task that is already running finish instead of being
                // interrupted; cancelling a future that already completed has no effect.
                f.cancel(false);
                break;
            }
        }
    }

    /**
     * Forwards to the wrapped critical section and returns its result unchanged.
     */
    @Override
    public final Object execute() {
        return ((SynchronizationGuard.CriticalSection) target).execute();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the erased cast performs no
        // check. The exception therefore passes the compiler and is thrown as-is, with its
        // original type and stack.
        throw (T) thrown;
    }
}
