package adapters;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.obvezo.cuneotrekking.ui.main.DiaryFragment;

import app.ui.fragments.DiaryItemsFragment;

/**
 * Pages of the diary pager, one per tab of the DiaryFragment's TabLayout (the static TabItems of
 * fragment_diary); each page is a DiaryItemsFragment list of the user's diary items.
 */
public final class DiaryPagerAdapter extends FragmentStateAdapter {
    public final DiaryFragment fragment;

    /**
     * Pages are held as the fragment's child fragments.
     */
    public DiaryPagerAdapter(DiaryFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public Fragment createFragment(int position) {
        // The position is ignored: every tab gets a new DiaryItemsFragment without arguments, so
        // all pages start with the same list.
        return new DiaryItemsFragment();
    }

    @Override
    public int getItemCount() {
        // setupPager looks up the tabs before it builds this adapter.
        return fragment.tabLayout.getTabCount();
    }
}
