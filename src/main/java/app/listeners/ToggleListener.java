package app.listeners;

import android.widget.CompoundButton;

import com.obvezo.cuneotrekking.FeedbackActivity;

/**
 * Check-box handlers merged by kind; 1: the feedback's privacy consent enables Submit.
 */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final Object target;
    public final int kind;

    public ToggleListener(final Object target, final int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only kind 1 is handled; any other kind ignores the change. Unchecking always disables
        // Submit.
        switch (kind) {
            case 1:
                FeedbackActivity activity = (FeedbackActivity) target;
                // A submission already under way keeps the button off.
                activity.submitButton.setEnabled(isChecked && !activity.confirmed);
                break;
        }
    }
}
