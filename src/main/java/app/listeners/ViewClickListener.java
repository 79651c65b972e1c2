package app.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import androidx.navigation.Navigation;

import com.obvezo.cuneotrekking.FeedbackActivity;
import com.obvezo.cuneotrekking.MapActivity;
import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.ui.account.ResetFragment;
import com.obvezo.cuneotrekking.ui.main.ExploreFragment;
import com.obvezo.cuneotrekking.ui.main.FavoriteFragment;
import com.obvezo.cuneotrekking.ui.main.FilteredFragment;

import org.greenrobot.eventbus.EventBus;

import app.events.RequestStartMonitoringPoisEvent;
import app.ui.fragments.FavoriteObserver;

/**
 * Click handlers merged by kind; target must be the matching object for that kind or the cast
 * fails. 3: the login form's "forgot password" (target: the form's root view) opens the reset
 * form; 4: the reset form's send button.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ViewClickListener(final int buttonKind, final Object target) {
        this.kind = buttonKind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any kind without a case, such as 0, does nothing. Cases 6 and 7 sit out of order, which
        // changes nothing since each one breaks.
        switch (kind) {
            case 1:
                // The feedback's completion date opens the date picker.
                FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                feedbackActivity.datePicker.show(feedbackActivity.getSupportFragmentManager(), "completed_date");
                break;
            case 2:
                // The map's close button
                ((MapActivity) target).finish();
                break;
            case 3:
                // For kind 3 the target is a view, not a fragment; the NavController is found from
                // it.
                Navigation.findNavController((View) target).navigate(R.id.action_login_to_reset);
                break;
            case 4:
                ResetFragment resetFragment = (ResetFragment) target;
                // An earlier error is cleared first, so a valid retry shows none.
                resetFragment.emailLayout.setError(null);
                Editable email = resetFragment.emailInput.getText();
                // The address is checked locally; only a well-formed one reaches the host.
                if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    resetFragment.emailLayout.setError(resetFragment.getString(R.string.error_email));
                } else if (resetFragment.listener != null) {
                    resetFragment.listener.onReset(email.toString());
                }
                break;
            case 5:
                // The diary's "change settings" button: MainActivity runs the location-permission
                // flow and starts POI monitoring; a grant comes back as PermissionsGrantedEvent.
                EventBus.getDefault().post(new RequestStartMonitoringPoisEvent());
                break;
            case 7:
                // The favourites' "update" button reloads the list from its first page.
                new FavoriteObserver((FavoriteFragment) target).onRefresh();
                break;
            case 6:
                // The Explore home's "update" button loads the collections again.
                ((ExploreFragment) target).exploreViewModel.loadHomeData();
                break;
            case 8:
                // The filtered list's "update" button reloads it, as a pull to refresh does.
                ((FilteredFragment) target).onRefresh();
                break;
        }
    }
}
