package signin;

import android.view.KeyEvent;
import android.widget.TextView;

import com.obvezo.cuneotrekking.ui.account.ResetFragment;

import app.listeners.ViewClickListener;

/**
 * The keyboard's action on the reset form's email field sends the form like its button.
 */
public final class ResetEditorActionListener implements TextView.OnEditorActionListener {

    public final ResetFragment fragment;

    public ResetEditorActionListener(ResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Same path as the send button: ViewClickListener kind 4 on this fragment, for any action
        // id.
        new ViewClickListener(4, fragment).onClick(view);
        // Consumed, so no default keyboard action follows.
        return true;
    }
}
