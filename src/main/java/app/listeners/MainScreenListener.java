package app.listeners;

import android.content.Context;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationBarView;
import com.obvezo.cuneotrekking.PushRegisterListener;

import androidx.paging.PagedList;

import com.google.android.material.snackbar.Snackbar;
import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.ui.main.FilteredFragment;
import com.obvezo.cuneotrekking.ui.main.HikeDetailFragment;

import org.greenrobot.eventbus.EventBus;

import app.events.ForceAppUpgradeEvent;
import app.events.NetworkErrorEvent;
import app.events.ReachedLimitEvent;
import app.events.UnauthorizedEvent;
import app.hikes.LoadState;
import app.push.PushNotifications;

/**
 * The app's listeners merged by kind: 0 the bottom navigation's item selection (target: the
 * NavController), 3 the FCM token fetch (target: the activity), which registers the token with
 * the push server in place of the one stored before; the Observer kinds belong to the list and
 * detail screens.
 */
public final class MainScreenListener implements NavigationBarView.OnItemSelectedListener, OnCompleteListener<String>, Observer<Object> {

    public final int kind;
    public final Object target;

    public MainScreenListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Whatever the kind, the target is cast to NavController here.
     */
    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // kind 0: the destination with the item's id is opened, as NavigationUI does.
        return NavigationUI.onNavDestinationSelected(item, (NavController) target);
    }

    @Override
    public final void onComplete(@NonNull Task<String> task) {
        // kind 3
        if (!task.isSuccessful()) {
            // A failed fetch only logs; no registration is attempted and the stored token stays as
            // it was.
            Log.w("MainActivity", "Fetching FCM registration token failed", task.getException());
            return;
        }
        String token = task.getResult();
        // For kind 3 the target must be a Context.
        Context context = (Context) target;
        // This is the default shared-preferences file. previousToken is null when nothing is
        // stored yet under registration_id.
        String previousToken = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("registration_id", null);
        PushNotifications.RegistrationClient.register(token, previousToken, new PushRegisterListener());
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 5: {
                // The filtered list gets each new page list of its query.
                FilteredFragment filteredFragment = (FilteredFragment) target;
                filteredFragment.adapter.submitList((PagedList) value);
                break;
            }
            case 6: {
                // The hike detail follows the state of its load and of the bookmark calls: the
                // placeholders show while it runs, a failure is reported, and the menu (share,
                // favourite) follows.
                HikeDetailFragment hikeDetailFragment = (HikeDetailFragment) target;
                LoadState state = (LoadState) value;
                // A null state is skipped entirely: loading, error handling and the menu all stay
                // as they were.
                if (state == null) {
                    break;
                }
                // Kept on the fragment before the menu is rebuilt below.
                hikeDetailFragment.loadState = state;
                hikeDetailFragment.showLoading(state.status == LoadState.Status.RUNNING);
                if (state.status == LoadState.Status.FAILED) {
                    // Order matters. The force-upgrade and device-limit codes in the body win over
                    // a network error, which wins over 401/403. Only a failure none of them claims
                    // reaches the snackbar.
                    String errorBody = state.errorBody;
                    if (errorBody != null && errorBody.contains("cnt_wp_api_force_upgrade")) {
                        EventBus.getDefault().post(new ForceAppUpgradeEvent(state.getForceUpgradeInfo()));
                    } else if (errorBody != null && errorBody.contains("cnt_wp_api_devices_limit")) {
                        EventBus.getDefault().post(new ReachedLimitEvent());
                    } else if (state.isNetworkError()) {
                        EventBus.getDefault().post(new NetworkErrorEvent());
                    } else if (state.code == 401 || state.code == 403) {
                        EventBus.getDefault().post(new UnauthorizedEvent());
                    } else {
                        // The anchor keeps the snackbar above the bottom navigation instead of
                        // under it.
                        Snackbar snackbar = Snackbar.make(hikeDetailFragment.requireActivity().findViewById(R.id.container), state.message, Snackbar.LENGTH_LONG);
                        snackbar.setAnchorView(hikeDetailFragment.getActivity().findViewById(R.id.nav_view));
                        snackbar.show();
                    }
                }
                // Runs for every non-null state, success or failure, so share and favourite follow
                // each change.
                hikeDetailFragment.requireActivity().invalidateOptionsMenu();
                break;
            }
            // Other Observer kinds do nothing here.
            default:
                break;
        }
    }
}
