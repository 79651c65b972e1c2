package platform.compat;

import features.ApiFeature;

public final class TelemetryFeatures {

    /**
     * The only entry in FEATURES, so FEATURES holds exactly one feature.
     */
    public static final ApiFeature CLIENT_TELEMETRY_FEATURE = new ApiFeature("CLIENT_TELEMETRY", 1L);
    public static final ApiFeature[] FEATURES = new ApiFeature[] {CLIENT_TELEMETRY_FEATURE};

}
