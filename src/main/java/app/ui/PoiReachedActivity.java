/*
 * Shows a slide-up popup for the first point of interest the tracker reports as reached, and
 * starts a check-in when the activity is opened or re-delivered with a nonzero "checkinId" extra.
 * refreshPopup reads view fields that are only assigned in setContentView, so setContentView has
 * to run before onStart or before a PoiReachedEvent arrives. The popup is refreshed on each start
 * and on each event. The popup and its dropdown route clicks to PoiClickListener with modes 0 and
 * 1, and the feedback button routes clicks to ActionClickListener with code 5. Each check-in extra
 * is removed once it is scheduled, so a later pass over the same intent does not launch it again.
 */
package app.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.models.PoiReached;
import com.obvezo.cuneotrekking.persistence.HikeDatabase;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.transition.SidePropagation;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import app.dispatch.DispatchingCallback;
import app.events.PoiReachedEvent;
import app.hike.CheckinDao;
import app.listeners.ActionClickListener;
import app.listeners.CheckinLaunchTask;
import app.listeners.PoiClickListener;
import org.greenrobot.eventbus.Subscribe;
import tracking.PoiTracker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public abstract class PoiReachedActivity extends BaseActivity {

    public static final int NO_VALUE = 0;

    public FrameLayout popupContainer;
    public TextView altitudeView;
    public TextView titleView;
    public TextView typeView;
    public View separatorView;
    public ImageView dropdownView;
    public Button feedbackButton;
    /**
     * Set to the first entry of the tracker's list on each refresh that finds the list non-empty;
     * it keeps its previous value when the list is empty.
     */
    public PoiReached reachedPoi = null;
    public CheckinDao checkinDao = null;

    /**
     * Registered in the constructor, which is before the activity reaches STARTED, as AndroidX
     * requires for result launchers.
     */
    public final ActivityResultLauncher<Intent> checkinLauncher;

    public PoiReachedActivity() {
        final ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        checkinLauncher = this.registerForActivityResult(contract, new DispatchingCallback(1, this));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra reads as the default 0, so 0 means there is no check-in to launch;
        // onNewIntent does not replace getIntent(), so setContentView still reads the launching
        // intent.
        final long checkinId = intent.getLongExtra("checkinId", 0L);
        if (checkinId != 0L) {
            intent.removeExtra("checkinId");
            // Runs the check-in task on AsyncTask's background executor rather than the main
            // thread.
            AsyncTask.execute(new CheckinLaunchTask(this, checkinId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoiReachedEvent(PoiReachedEvent event) {
        // Delivered on the main thread because refreshPopup changes views.
        this.refreshPopup();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.refreshPopup();
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // obtain the checkin DAO
        checkinDao = HikeDatabase.getInstance(this).checkinDao();
        // launch the checkin (if present) after creating the activity
        final long checkinId = this.getIntent().getLongExtra("checkinId", 0L);
        // Same handling as onNewIntent, but for the intent that created the activity.
        if (checkinId != 0L) {
            this.getIntent().removeExtra("checkinId");
            AsyncTask.execute(new CheckinLaunchTask(this, checkinId));
        }
        // inject the popup view group
        this.popupContainer = this.findViewById(R.id.poi_reached_popup);
        this.titleView = this.findViewById(R.id.poi_reached_title);
        this.altitudeView = this.findViewById(R.id.poi_reached_altitude);
        this.separatorView = this.findViewById(R.id.poi_reached_separator);
        this.typeView = this.findViewById(R.id.poi_reached_type);
        this.feedbackButton = this.findViewById(R.id.poi_reached_feedback);
        this.dropdownView = this.findViewById(R.id.poi_reached_dropdown);
        // set the interaction callbacks
        this.popupContainer.setOnClickListener(new PoiClickListener(this, 0));
        this.feedbackButton.setOnClickListener(new ActionClickListener(5, this));
        this.dropdownView.setOnClickListener(new PoiClickListener(this, 1));
    }

    public final void refreshPopup() {
        // Only index 0 is shown, even when several points are listed.
        final ArrayList<PoiReached> reached = PoiTracker.getInstance(this).reachedPois;
        if (!reached.isEmpty()) {
            this.reachedPoi = reached.get(0);
            this.titleView.setText(reachedPoi.poi.getDisplayTitle());
            // Formats with Italian grouping, for example an altitude of 1234 becomes "1.234 m".
            this.altitudeView.setText(String.format("%s m", NumberFormat.getInstance(Locale.ITALY).format(reachedPoi.poi.altitude)));
            this.altitudeView.setVisibility(reachedPoi.poi.altitude != 0 ? View.VISIBLE : View.GONE);
            // An altitude of 0 counts as unknown, so the separator appears only when both altitude
            // and type are visible.
            this.separatorView.setVisibility(reachedPoi.poi.altitude != 0 && reachedPoi.poi.type != null ? View.VISIBLE : View.GONE);
            this.typeView.setText(reachedPoi.poi.type);
            this.typeView.setVisibility(reachedPoi.poi.type != null ? View.VISIBLE : View.GONE);
        }
        final Slide popupSlide = new Slide();
        popupSlide.setSlideEdge(Gravity.BOTTOM);
        final SidePropagation propagation = new SidePropagation();
        // slide in from the bottom edge (Gravity.BOTTOM)
        propagation.setSide(Gravity.BOTTOM);
        popupSlide.setPropagation(propagation);
        popupSlide.setDuration(600L);
        popupSlide.addTarget(R.id.poi_reached_popup);
        // Must come before the visibility change below, because the transition records the current
        // state and then animates the difference.
        TransitionManager.beginDelayedTransition((ViewGroup) this.contentView, popupSlide);
        // When the list is empty the text views keep stale values, but the popup that holds them
        // is hidden.
        this.popupContainer.setVisibility(!reached.isEmpty() ? View.VISIBLE : View.GONE);
    }

}
