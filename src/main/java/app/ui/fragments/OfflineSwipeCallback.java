package app.ui.fragments;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.File;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.hike.Hike;
import app.hike.HikeDao;
import app.ui.SwipeDeleteCallback;

import com.obvezo.cuneotrekking.persistence.HikeDatabase;
import com.obvezo.cuneotrekking.ui.main.OfflineFragment;

public final class OfflineSwipeCallback extends SwipeDeleteCallback {
    public final OfflineFragment fragment;

    public OfflineSwipeCallback(OfflineFragment fragment, Drawable icon, ColorDrawable color) {
        super(icon, color);
        this.fragment = fragment;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int state) {
        super.onSelectedChanged(viewHolder, state);
        // During a swipe, pull-to-refresh is disabled so the gesture is not taken
        // over, and every other state re-enables it.
        if (state == ItemTouchHelper.ACTION_STATE_SWIPE) {
            fragment.swipeRefresh.setEnabled(false);
        } else {
            fragment.swipeRefresh.setEnabled(true);
        }
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        final int position = viewHolder.getBindingAdapterPosition();
        final HikeDao hikeDao = HikeDatabase.getInstance(fragment.requireContext()).hikeDao();
        // The entity is read at swipe time, before the background delete runs.
        final Hike entity = fragment.adapter.getCurrentList().get(position);
        // The delete runs on AsyncTask's background executor, off the main thread; the stored
        // track and map go with the row.
        AsyncTask.execute(() -> {
            hikeDao.deleteHike(entity);
            if (entity.gpx != null) {
                new File(entity.gpx).delete();
            }
            if (entity.map != null) {
                new File(entity.map).delete();
            }
        });
    }
}
