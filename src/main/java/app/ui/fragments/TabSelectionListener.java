/*
 * Keeps the diary view pager in step with its tab bar, so selecting a tab shows the page at the
 * same index.
 */
package app.ui.fragments;

import com.obvezo.cuneotrekking.ui.main.DiaryFragment;
import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final DiaryFragment fragment;

    public TabSelectionListener(DiaryFragment diaryFragment) {
        fragment = diaryFragment;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used directly as the page index, so the third tab (position 2) shows
        // page 2. Reselecting or unselecting a tab does nothing.
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {}
}
