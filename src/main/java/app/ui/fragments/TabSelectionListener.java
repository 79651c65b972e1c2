package app.ui.fragments;

import com.obvezo.cuneotrekking.ui.main.DiaryFragment;
import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements TabLayout.d_2 {
    public final DiaryFragment fragment;

    public TabSelectionListener(DiaryFragment instance) {
        fragment = instance;
    }

    @Override
    public final void b() {}

    @Override
    public final void c(TabLayout.Tab tab) {
        // Selecting a tab moves the diary pager to that tab's position. The other tab events are
        // ignored.
        fragment.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public final void a() {}
}
