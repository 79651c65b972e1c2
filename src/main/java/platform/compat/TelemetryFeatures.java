/*
 * Declares the Play services feature named CLIENT_TELEMETRY at version 1, and an array holding
 * that feature alone.
 */
package platform.compat;

import com.google.android.gms.common.Feature;

public final class TelemetryFeatures {

    public static final Feature CLIENT_TELEMETRY_FEATURE = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] FEATURES = new Feature[] {CLIENT_TELEMETRY_FEATURE};

}
