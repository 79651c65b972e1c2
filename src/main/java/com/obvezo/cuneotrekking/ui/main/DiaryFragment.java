/*
 * Shows the diary tabs only when location access is granted, and otherwise a permissions panel
 * with a settings button. setupPager checks the permissions, toggles the two panels, and binds the
 * tab strip and a ViewPager2 backed by DiaryPagerAdapter. It runs at view creation and again on
 * each PermissionsGrantedEvent from EventBus. The fragment is subscribed only between onStart and
 * onStop, and because swiping is disabled the selected tab alone decides the page.
 */
package com.obvezo.cuneotrekking.ui.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.obvezo.cuneotrekking.R;
import com.google.android.material.tabs.TabLayout;

import adapters.DiaryPagerAdapter;
import app.events.PermissionsGrantedEvent;
import app.listeners.ViewClickListener;
import app.ui.fragments.TabSelectionListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class DiaryFragment extends Fragment {
    public static final int INITIAL_INDEX = 0;

    public View rootView;
    public Button changeSettingsButton;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Stored in a field because setupPager runs again later and looks up views from it.
        rootView = inflater.inflate(R.layout.fragment_diary, container, false);
        // Must run before the next two lines, since it assigns tabLayout and changeSettingsButton.
        setupPager();
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
        changeSettingsButton.setOnClickListener(new ViewClickListener(5, this));

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Brings the page back in line with the selected tab when the screen returns; false skips
        // the scroll animation.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition(), false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered at start, so events posted while the fragment is stopped are not delivered
        // here.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        // Paired with the register call in onStart; EventBus throws if a subscriber is registered
        // twice, so skipping this would fail on the next onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public final void setupPager() {
        // Example: below API 29 only fine location counts. On API 29 or later with fine location
        // granted and background location denied, the result is still true and the diary content
        // stays hidden.
        boolean permissionsNotGranted = ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_DENIED ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                        ContextCompat.checkSelfPermission(
                                requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ) == PackageManager.PERMISSION_DENIED);
        rootView.findViewById(R.id.permissions_denied).setVisibility(
                permissionsNotGranted ? View.VISIBLE : View.GONE
        );
        changeSettingsButton = rootView.findViewById(R.id.change_settings);
        rootView.findViewById(R.id.diary_content).setVisibility(
                permissionsNotGranted ? View.GONE : View.VISIBLE
        );
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
        // User swipes are turned off, so the page changes only through setCurrentItem.
        viewPager.setUserInputEnabled(false);
        // A fresh adapter is made on every call, so running again after permissions are granted
        // rebuilds the pages.
        DiaryPagerAdapter pagerAdapter = new DiaryPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionsGrantedEvent(PermissionsGrantedEvent event) {
        setupPager();
    }
}
