/*
 * Updates the hike detail download button each time the observed Hike value changes. A null value
 * shows the get-app icon, and the button is enabled unless a download is in progress. A non-null
 * value shows the other icon and disables the button.
 */
package app.ui.fragments;

import androidx.lifecycle.Observer;

import app.hike.Hike;

import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.ui.main.HikeDetailFragment;

public final class HikeDetailDownloadObserver implements Observer {
    public final HikeDetailFragment fragment;

    public HikeDetailDownloadObserver(HikeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        final Hike storedHike = (Hike) value;
        fragment.downloadButton.setImageResource(storedHike == null ? R.drawable.ic_get_app_24px : R.drawable.ic_file_download_black_24dp);
        fragment.downloadButton.setEnabled(storedHike == null && !fragment.downloading);
    }
}
