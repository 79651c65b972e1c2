package z4;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

/**
 * Stand-in for Play services' com.google.android.gms.common.internal.RootTelemetryConfiguration
 * under the shrunk build's name, with the values of its getters as the build's fields: enabled
 * (method invocation telemetry), includeMeta (method timing), intervalMillis (batch period),
 * retries (version) and batchSize (invocations in a batch).
 */
public final class ConfigFlags {

    public final boolean enabled;
    public final boolean includeMeta;
    public final int intervalMillis;
    public final int retries;
    public final int batchSize;

    public ConfigFlags(RootTelemetryConfiguration configuration) {
        this.enabled = configuration.getMethodInvocationTelemetryEnabled();
        this.includeMeta = configuration.getMethodTimingTelemetryEnabled();
        this.intervalMillis = configuration.getBatchPeriodMillis();
        this.retries = configuration.getVersion();
        this.batchSize = configuration.getMaxMethodInvocationsInBatch();
    }
}
