/*
 * Static helpers that read SDK extension versions and switch the light appearance of the status
 * and navigation bars.
 */
package compat.window;

import android.os.ext.SdkExtensions;
import android.view.WindowInsetsController;

public final class SystemBarsHelper {

    public static int getAdServicesVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static int getRExtensionVersion() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static void setLightStatusBars(WindowInsetsController controller) {
        // Value then mask: giving the flag as both turns light status bars on.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void clearLightNavigationBars(WindowInsetsController controller) {
        // Zero under this mask turns light navigation bars off and leaves other appearance flags
        // untouched.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

}
