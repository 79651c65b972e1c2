package signin;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obvezo.cuneotrekking.ui.account.AccountFragment;

/**
 * Shows the text block of the slide on screen (slide1 to slide3 follow the pages' order) and
 * hides the others.
 */
public final class SliderPageChangeListener implements ViewPager.OnPageChangeListener {

    public final AccountFragment fragment;

    public SliderPageChangeListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // A position past 2 hides all three blocks, so a fourth page would show no text.
        fragment.slide1Layout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        fragment.slide2Layout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        fragment.slide3Layout.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
