/*
 * Handles a confirmation dialog button: kind 1 only dismisses the dialog, while kind 0 and every
 * other kind post a ConfirmEvent on the default EventBus for whichever subscriber reacts to it.
 */
package app.listeners;

import android.content.DialogInterface;

import app.events.ConfirmEvent;

import org.greenrobot.eventbus.EventBus;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final int kind;

    public ConfirmDialogListener(final int buttonKind) {
        this.kind = buttonKind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                EventBus.getDefault().post(new ConfirmEvent());
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                EventBus.getDefault().post(new ConfirmEvent());
                break;
        }
    }
}
