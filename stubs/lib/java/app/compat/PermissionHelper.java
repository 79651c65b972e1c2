package app.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for androidx.core.content.ContextCompat under another of the shrunk build's names:
 * checkPermission = checkSelfPermission.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
