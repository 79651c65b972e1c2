/*
 * Uses FLAG_MUTABLE on Android 12 (API 31) and later and 0 on older versions, where that flag does
 * not exist.
 */
package platform.compat;

import android.app.PendingIntent;
import android.os.Build;

public final class PendingIntentFlags {

    public static final int MUTABLE_FLAG = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;

}
