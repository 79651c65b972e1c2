package signin;

import android.view.KeyEvent;
import android.widget.TextView;

import com.obvezo.cuneotrekking.ui.account.LoginFragment;

import app.listeners.ActionClickListener;

/**
 * The keyboard's action on the last field of a form submits it like its button: kind 0 the login
 * form, 1 the sign-up form.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int kind;
    public final Object fragment;

    public EditorActionListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Every action id and key event submits, not only a done action.
        switch (kind) {
            case 0:
                ((LoginFragment) fragment).attemptLogin();
                break;
            default:
                // Any kind other than 0 submits through ActionClickListener kind 7, with fragment
                // as its target.
                new ActionClickListener(7, fragment).onClick(view);
                break;
        }
        // true consumes the action, so the keyboard's default handling does not follow.
        return true;
    }
}
