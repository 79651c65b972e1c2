/*
 * Closes the dialog on any button press; the kind 0 branch and the default branch both call
 * dismiss, so the kind passed in has no effect on behaviour.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DismissDialogListener(final int buttonKind) {
        this.kind = buttonKind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
