/*
 * Shows one offline hike from its stored row. onCreateView reads the "hikeId" argument, stores
 * every view in a public field, and attaches two OfflineDetailClickListener instances, one for the
 * GPX button and one for directions. It then observes the hike's LiveData from the database with a
 * DispatchingCallback of kind BIND_KIND. The callback and the listeners receive this fragment
 * itself, so the view fields must be set before the observation starts.
 */
package com.obvezo.cuneotrekking.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.persistence.HikeDatabase;

import app.dispatch.DispatchingCallback;
import app.hike.Hike;
import app.ui.fragments.OfflineDetailClickListener;

/**
 * The detail of a hike saved for offline use (argument "hikeId"), from its stored row: the
 * DispatchingCallback's offline kind fills the views; the buttons open the stored track on the map
 * and the directions to the start (OfflineDetailClickListener).
 */
public class OfflineDetailFragment extends Fragment {

    public static final int NO_VALUE = 0;

    /** DispatchingCallback kind that binds this screen (its default branch) */
    public static final int BIND_KIND = 0;

    public long hikeId;
    public Hike hike;

    public ViewGroup contentLayout;
    public ImageView imageView;
    public TextView titleView;
    public ViewGroup alertsLayout;
    public TextView shortDescriptionView;
    public TextView ascentView;
    public ViewGroup ascentContainer;
    public TextView descentView;
    public ViewGroup descentContainer;
    public TextView lengthView;
    public ViewGroup lengthContainer;
    public TextView startingAltitudeView;
    public ViewGroup startingAltitudeContainer;
    public TextView maxAltitudeView;
    public ViewGroup maxAltitudeContainer;
    public TextView circularView;
    public TextView dogsView;
    public ViewGroup dogsContainer;
    public TextView difficultyView;
    public ViewGroup difficultyContainer;
    public TextView pointOfInterestView;
    public ViewGroup pointOfInterestContainer;
    public TextView equipmentView;
    public ViewGroup equipmentContainer;
    public View gpxButton;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_offline_detail, container, false);
        // requireArguments throws IllegalStateException when the fragment has no arguments, and
        // getLong returns 0 when the "hikeId" key is missing.
        hikeId = requireArguments().getLong("hikeId");

        contentLayout = root.findViewById(R.id.content);
        imageView = root.findViewById(R.id.image);
        titleView = root.findViewById(R.id.title);
        alertsLayout = root.findViewById(R.id.alerts);
        shortDescriptionView = root.findViewById(R.id.short_description);
        ascentView = root.findViewById(R.id.ascent);
        ascentContainer = root.findViewById(R.id.ascent_container);
        descentView = root.findViewById(R.id.descent);
        descentContainer = root.findViewById(R.id.descent_container);
        lengthView = root.findViewById(R.id.length);
        lengthContainer = root.findViewById(R.id.length_container);
        startingAltitudeView = root.findViewById(R.id.starting_altitude);
        startingAltitudeContainer = root.findViewById(R.id.starting_altitude_container);
        maxAltitudeView = root.findViewById(R.id.max_altitude);
        maxAltitudeContainer = root.findViewById(R.id.max_altitude_container);
        circularView = root.findViewById(R.id.circular);
        dogsView = root.findViewById(R.id.dogs);
        dogsContainer = root.findViewById(R.id.dogs_container);
        difficultyView = root.findViewById(R.id.difficulty);
        difficultyContainer = root.findViewById(R.id.difficulty_container);
        pointOfInterestView = root.findViewById(R.id.point_of_interest);
        pointOfInterestContainer = root.findViewById(R.id.point_of_interest_container);
        equipmentView = root.findViewById(R.id.equipment);
        equipmentContainer = root.findViewById(R.id.equipment_container);
        gpxButton = root.findViewById(R.id.gpx);

        // The number tells each listener which button it serves: 0 for the GPX button, 1 for
        // directions.
        gpxButton.setOnClickListener(new OfflineDetailClickListener(this, 0));
        root.findViewById(R.id.directions).setOnClickListener(new OfflineDetailClickListener(this, 1));

        // The lookup runs after every findViewById, so the first emission finds all fields set.
        // Tying the observer to getViewLifecycleOwner stops it in onDestroyView, and a recreated
        // view registers a fresh observer instead of binding into stale views.
        HikeDatabase.getInstance(requireContext()).hikeDao().getHikeById(hikeId)
                .observe(getViewLifecycleOwner(), new DispatchingCallback(BIND_KIND, this));
        return root;
    }
}
