package app.listeners;

import android.widget.CompoundButton;

import com.obvezo.cuneotrekking.ui.account.RegisterFragment;

/**
 * Checkbox handlers merged by kind: 1, the sign-up form's privacy checkbox, enables the sign-up
 * button only while the policy is accepted.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final Object target;

    public CheckedChangeListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every kind falls to default, so the target must be a RegisterFragment whatever kind is
        // passed, or the cast fails.
        switch (kind) {
            default:
                RegisterFragment fragment = (RegisterFragment) target;
                fragment.signUpButton.setEnabled(isChecked);
                // Either state clears any error shown on the checkbox.
                fragment.privacyCheckBox.setError(null);
                break;
        }
    }
}
