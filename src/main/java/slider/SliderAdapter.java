/*
 * Supplies the welcome ViewPager's pages from items, one drawable each. activity is the context
 * for building them and must be set before any page is built. Each page is a new ImageView that is
 * added to the container and returned as the page's key. isViewFromObject therefore compares by
 * identity, and destroyItem removes that same view.
 */
package slider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the welcome slider: one full-size image per item.
 */
public final class SliderAdapter extends PagerAdapter {

    public ArrayList<SliderItem> items;
    public FragmentActivity activity;

    @Override
    public final int getCount() {
        // Until items is set, the pager sees zero pages rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(items.get(position).getImage());
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
