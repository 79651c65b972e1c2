/*
 * Base for activities that fixes screen orientation from resource flags and, while started, shows
 * default EventBus events: error events as a dialog and message events as a long snackbar anchored
 * to the nav view.
 */
package app.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.obvezo.cuneotrekking.R;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.appcompat.app.AppCompatActivity;

import app.dialogs.ErrorDialogFragment;

import app.events.ErrorEvent;
import app.events.MessageEvent;

public abstract class BaseActivity extends AppCompatActivity {
    public View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached for onMessageEvent, which passes it to Snackbar.make as the view to attach to.
        contentView = findViewById(android.R.id.content);

        boolean isTablet = getResources().getBoolean(R.bool.isTablet);

        // Tablets rotate freely when canRotate is set and otherwise stay in landscape; phones are
        // held in portrait.
        if (isTablet) {
            boolean canRotate = getResources().getBoolean(R.bool.canRotate);
            setRequestedOrientation(canRotate
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            );
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(final ErrorEvent event) {
        String title = event.title;
        String message = event.message;
        ErrorDialogFragment dialog = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        dialog.setArguments(args);
        // Shown with no tag, so each error event adds its own dialog.
        dialog.show(getSupportFragmentManager(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent event) {
        Snackbar snackbar = Snackbar.make(contentView, event.message, Snackbar.LENGTH_LONG);
        // Without a nav_view in the layout the anchor is null and the snackbar keeps its default
        // position.
        View view = findViewById(R.id.nav_view);
        snackbar.setAnchorView(view);
        snackbar.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        // Unregisters before super.onStop, matching the register in onStart; the method is final,
        // so subclasses cannot drop this step.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
