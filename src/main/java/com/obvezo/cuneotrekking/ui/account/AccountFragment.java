/*
 * Builds the account landing screen: a three-page image slider with login and sign-up buttons
 * beneath it. onCreateView inflates the layout, wraps three drawables as slider items, and hands
 * them with the host activity to a SliderAdapter set on the ViewPager. Button taps go to separate
 * login and register listeners. Page changes go to a SliderPageChangeListener that receives this
 * fragment, so the slide layout fields are assigned before it is attached.
 */
package com.obvezo.cuneotrekking.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.obvezo.cuneotrekking.R;

import java.util.ArrayList;

import signin.OpenLoginListener;
import signin.OpenRegisterListener;
import signin.SliderPageChangeListener;
import slider.SliderAdapter;
import slider.SliderItem;

public class AccountFragment extends Fragment {
    public static final int INITIAL_INDEX = 0;

    /**
     * Assigned from the layout in onCreateView, so it is null until the view exists.
     */
    public ViewPager slider;
    public Button loginButton;
    public Button signUpButton;
    /**
     * Kept as fields so SliderPageChangeListener, which gets this fragment, can reach the three
     * slide views.
     */
    public LinearLayout slide1Layout;
    public LinearLayout slide2Layout;
    public LinearLayout slide3Layout;

    public ArrayList<SliderItem> sliderItems;
    public SliderAdapter sliderAdapter;

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);

        slider = view.findViewById(R.id.slider);
        loginButton = view.findViewById(R.id.login);
        signUpButton = view.findViewById(R.id.sign_up);
        slide1Layout = view.findViewById(R.id.slide1);
        slide2Layout = view.findViewById(R.id.slide2);
        slide3Layout = view.findViewById(R.id.slide3);

        // set slider images
        sliderItems = new ArrayList<>();
        // Insertion order is page order: index 0, slide_1, is the first page shown and slide_3 is
        // the last.
        sliderItems.add(new SliderItem(R.drawable.slide_1));
        sliderItems.add(new SliderItem(R.drawable.slide_2));
        sliderItems.add(new SliderItem(R.drawable.slide_3));

        // getActivity() returns null when the fragment is not attached, and the adapter would then
        // get a null activity.
        FragmentActivity activity = getActivity();
        SliderAdapter adapter = new SliderAdapter();
        adapter.items = sliderItems;
        adapter.activity = activity;
        sliderAdapter = adapter;
        slider = view.findViewById(R.id.slider);
        slider.setAdapter(sliderAdapter);

        // implements listener for login and register screens
        loginButton.setOnClickListener(new OpenLoginListener());
        signUpButton.setOnClickListener(new OpenRegisterListener());

        // Added after the adapter is set, so it sees every page change the user makes.
        slider.addOnPageChangeListener(new SliderPageChangeListener(this));

        return view;
    }

}
