/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed.
 */
package com.obvezo.cuneotrekking.ui.main;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

public final class DismissClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(@NonNull DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
