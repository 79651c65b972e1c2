/*
 * Lets the user edit the hike search filters: three range sliders for ascent, length and maximum
 * altitude, three chip lists for areas, difficulties and point-of-interest types, and chip groups
 * for snow, circular route and dogs. Each chip list is filled by observing a DAO LiveData, while a
 * network request for the same terms is enqueued with the repository handed to its callback; the
 * slider limits follow the same pattern through the repository's limits LiveData. After this
 * wiring, the current filter values are read back from the filtered-hikes page factory's params
 * map so the screen opens showing them. The menu's reset action restores defaults, and while
 * started the screen shows blocking dialogs for force-upgrade and device-limit events.
 */
package com.obvezo.cuneotrekking;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.ChipFilterAdapter;
import com.obvezo.cuneotrekking.models.Limits;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.RangeSlider;

import app.repository.LimitsCallback;
import app.repository.AreasCallback;
import app.repository.DifficultiesCallback;
import app.repository.PoiTypesCallback;
import app.events.ForceAppUpgradeEvent;
import app.events.ReachedLimitEvent;
import observers.DataObserver;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.listeners.ActionClickListener;
import app.listeners.ActionDialogListener;
import app.listeners.ConfirmDialogListener;
import app.listeners.DevicesDialogListener;
import app.listeners.AltitudeSliderListener;
import app.listeners.FiltersViewModel;
import app.listeners.KmSliderListener;
import app.listeners.ListObserver;
import app.listeners.ParseLongFunction;
import app.listeners.StringToLongFunction;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.ThreadMode;

public class FiltersActivity extends AppCompatActivity {

    public static final int defaultResult = RESULT_CANCELED;

    /**
     * Read by reset for the sliders' upper bounds; while it is null the fixed fallback numbers are
     * used instead.
     */
    public Limits limits;

    public FiltersViewModel viewModel;

    public TextView ascentLabel, lengthLabel, maxAltitudeLabel;
    public ProgressBar ascentLoading, lengthLoading, maxAltitudeLoading;
    public RangeSlider ascentSlider, lengthSlider, maxAltitudeSlider;
    /**
     * The adapters are created as field initializers, so they exist before onCreate runs and the
     * RecyclerViews and the restore code below can use them at once.
     */
    public final ChipFilterAdapter areasAdapter = new ChipFilterAdapter();
    public final ChipFilterAdapter difficultiesAdapter = new ChipFilterAdapter();
    public final ChipFilterAdapter poisAdapter = new ChipFilterAdapter();
    public ChipGroup snowGroup, circularGroup, dogsGroup;
    public Button submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);

        ascentLabel = findViewById(R.id.label_ascent);
        lengthLabel = findViewById(R.id.label_length);
        maxAltitudeLabel = findViewById(R.id.label_max_altitude);
        ascentLoading = findViewById(R.id.loading_ascent);
        lengthLoading = findViewById(R.id.loading_lenght);
        maxAltitudeLoading = findViewById(R.id.loading_max_altitude);
        ascentSlider = findViewById(R.id.filter_ascent);
        lengthSlider = findViewById(R.id.filter_length);
        maxAltitudeSlider = findViewById(R.id.filter_max_altitude);
        // Starting ranges of 0–2500, 0–31 and 0–3400 match the fallbacks used by reset when no
        // limits are known.
        ascentSlider.setValues(Float.valueOf(0), Float.valueOf(2500));
        lengthSlider.setValues(Float.valueOf(0), Float.valueOf(31));
        maxAltitudeSlider.setValues(Float.valueOf(0), Float.valueOf(3400));

        RecyclerView areas = findViewById(R.id.filter_areas);
        areas.setAdapter(areasAdapter);
        areas.setLayoutManager(new FlexboxLayoutManager(this));
        RecyclerView difficulties = findViewById(R.id.filter_difficulties);
        difficulties.setAdapter(difficultiesAdapter);
        difficulties.setLayoutManager(new FlexboxLayoutManager(this));
        RecyclerView pois = findViewById(R.id.filter_pois);
        pois.setAdapter(poisAdapter);
        pois.setLayoutManager(new FlexboxLayoutManager(this));
        snowGroup = findViewById(R.id.filter_snow);
        circularGroup = findViewById(R.id.filter_circular);
        dogsGroup = findViewById(R.id.filter_dogs);
        submitButton = findViewById(R.id.submit);

        // ViewModelProvider scopes the ViewModel to this activity, so the same instance and its
        // repositories are returned after a configuration change.
        viewModel = new ViewModelProvider(this).get(FiltersViewModel.class);
        viewModel.repository.api.getAreas().enqueue(new AreasCallback(viewModel.repository));
        // The chips come from the stored terms under this key rather than from the call's
        // response, so the list shows what the DAO holds and refreshes whenever that LiveData
        // changes.
        LiveData areaCounts = viewModel.repository.termDao.getLiveData("cnt_area");
        areaCounts.observe(this, new ListObserver(areasAdapter, 0));
        viewModel.repository.api.getDifficultyTerms().enqueue(new DifficultiesCallback(viewModel.repository));
        LiveData difficultyCounts = viewModel.repository.termDao.getLiveData("cnt_hike_difficulty");
        difficultyCounts.observe(this, new DataObserver(1, difficultiesAdapter));
        viewModel.repository.api.getPoiTypes().enqueue(new PoiTypesCallback(viewModel.repository));
        LiveData poiTypeCounts = viewModel.repository.termDao.getLiveData("cnt_poi_type");
        poiTypeCounts.observe(this, new ListObserver(poisAdapter, 1));
        LiveData limitsData = viewModel.repository.limits;
        // Limits are requested only when the repository holds none yet; the observer is attached
        // either way, and LiveData hands an existing value to it as soon as the activity is
        // active.
        if (limitsData.getValue() == null) {
            viewModel.repository.api.getLimits().enqueue(new LimitsCallback(viewModel.repository));
        }
        limitsData.observe(this, new DataObserver(2, this));

        ascentSlider.addOnChangeListener(new AltitudeSliderListener(this, 0));
        lengthSlider.addOnChangeListener(new KmSliderListener(this));
        maxAltitudeSlider.addOnChangeListener(new AltitudeSliderListener(this, 1));
        submitButton.setOnClickListener(new ActionClickListener(2, this));

        // Each range filter is stored as "min,max"; for example ascent "200,1500" splits into 200
        // and 1500 and sets both slider thumbs. A range value must hold two numbers or the split
        // and parse fail.
        Map<String, String> filters = viewModel.filteredHikesRepository.pageFactory.params;
        if (filters.get("ascent") != null) {
            String[] values = filters.get("ascent").split(",");
            ascentSlider.setValues(Float.parseFloat(values[0]), Float.parseFloat(values[1]));
        }
        if (filters.get("distance") != null) {
            String[] values = filters.get("distance").split(",");
            lengthSlider.setValues(Float.parseFloat(values[0]), Float.parseFloat(values[1]));
        }
        if (filters.get("max_altitude") != null) {
            String[] values = filters.get("max_altitude").split(",");
            maxAltitudeSlider.setValues(Float.parseFloat(values[0]), Float.parseFloat(values[1]));
        }
        // parseBoolean returns false for a missing key, so without a circular filter no chip is
        // checked here.
        if (Boolean.parseBoolean(filters.get("circular"))) ((Chip) findViewById(R.id.circular)).setChecked(true);
        if (filters.get("dogs_allowed") != null) {
            // 1 checks the free dogs chip and 2 the on-a-leash chip; any other value checks
            // nothing and leaves the group as the layout defines it.
            switch (Integer.parseInt(filters.get("dogs_allowed"))) {
                case 1: ((Chip) findViewById(R.id.dogs)).setChecked(true); break;
                case 2: ((Chip) findViewById(R.id.dogs_on_a_leash)).setChecked(true); break;
            }
        }
        if (filters.get("equipment") != null) {
            // Same coding for equipment: 1 means without snow, 2 with snow, anything else checks
            // nothing.
            switch (Integer.parseInt(filters.get("equipment"))) {
                case 1: ((Chip) findViewById(R.id.without_snow)).setChecked(true); break;
                case 2: ((Chip) findViewById(R.id.snow)).setChecked(true); break;
            }
        }
        if (filters.get("areas") != null) {
            // Ids are stored comma separated, e.g. "3,7" becomes [3, 7]; refreshChips() is called after the
            // list is replaced so the chips redraw with the new selection.
            areasAdapter.selectedIds = Arrays.stream(filters.get("areas").split(",")).mapToLong(new ParseLongFunction(0)).boxed().collect(Collectors.toList());
            areasAdapter.refreshChips();
        }
        if (filters.get("difficulties") != null) {
            // Difficulty ids are split at commas and each piece mapped to a long before the chips
            // are redrawn with the new selection.
            difficultiesAdapter.selectedIds = Arrays.stream(filters.get("difficulties").split(",")).mapToLong(new StringToLongFunction()).boxed().collect(Collectors.toList());
            difficultiesAdapter.refreshChips();
        }
        if (filters.get("pois") != null) {
            poisAdapter.selectedIds = Arrays.stream(filters.get("pois").split(",")).mapToLong(new ParseLongFunction(1)).boxed().collect(Collectors.toList());
            poisAdapter.refreshChips();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the reset action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_filters, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Closing from the toolbar reports RESULT_CANCELED with an empty Intent before leaving
            // through back navigation.
            setResult(defaultResult, new Intent());
            onBackPressed();
            return true;
        } else if (id == R.id.action_reset) {
            // Lower bounds go to 0 and upper bounds to the limits when known, else to the same
            // fixed values set in onCreate.
            ascentSlider.setValues(Float.valueOf(0), limits != null ? limits.getMaxAscent() : Float.valueOf(2500));
            lengthSlider.setValues(Float.valueOf(0), limits != null ? limits.getMaxDistance() : Float.valueOf(31));
            maxAltitudeSlider.setValues(Float.valueOf(0), limits != null ? limits.getMaxAltitude() : Float.valueOf(3400));
            // Each selection list is emptied in place and its chips redrawn, so the lists must be
            // mutable.
            areasAdapter.selectedIds.clear();
            areasAdapter.refreshChips();
            difficultiesAdapter.selectedIds.clear();
            difficultiesAdapter.refreshChips();
            poisAdapter.selectedIds.clear();
            poisAdapter.refreshChips();
            ((Chip) findViewById(R.id.all_snow)).setChecked(true);
            ((Chip) findViewById(R.id.all_circular)).setChecked(true);
            ((Chip) findViewById(R.id.all_dogs)).setChecked(true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /* EventBus */

    // The force-upgrade and device-limit answers of this screen's calls arrive while it is shown.
    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop pairs the calls, so a stopped screen
        // receives no events and is never registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceAppUpgradeEvent(ForceAppUpgradeEvent event) {
        // The dialog uses the event's message when present, else the default string, and cannot be
        // cancelled, leaving the upgrade button as its only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_force_app_upgrade);
        String message = event.message != null ? event.message : getString(R.string.message_force_app_upgrade);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.label_upgrade, new ActionDialogListener(0, this));
        builder.setCancelable(false);
        builder.create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReachedLimitEvent(ReachedLimitEvent event) {
        // Not cancellable, so the user must choose between the remove-device and exit buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.devices_limit_title);
        builder.setMessage(R.string.devices_limit_message);
        builder.setPositiveButton(R.string.label_remove_device, new DevicesDialogListener(this, 2));
        builder.setNegativeButton(R.string.label_exit, new ConfirmDialogListener(0));
        builder.setCancelable(false);
        builder.create().show();
    }
}
