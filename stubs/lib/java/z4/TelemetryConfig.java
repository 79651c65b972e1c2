package z4;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;

/**
 * Stand-in for Play services' com.google.android.gms.common.internal
 * .ConnectionTelemetryConfiguration under the shrunk build's name, with the values of its getters
 * as the build's fields: enabled (method invocation telemetry), includeTiming (method timing),
 * maxEvents (invocations logged), allowlist and blocklist (method keys).
 */
public final class TelemetryConfig {

    public final boolean enabled;
    public final boolean includeTiming;
    public final int maxEvents;
    public final int[] allowlist;
    public final int[] blocklist;

    public TelemetryConfig(ConnectionTelemetryConfiguration configuration) {
        this.enabled = configuration.getMethodInvocationTelemetryEnabled();
        this.includeTiming = configuration.getMethodTimingTelemetryEnabled();
        this.maxEvents = configuration.getMaxMethodInvocationsLogged();
        this.allowlist = configuration.getMethodInvocationMethodKeyAllowlist();
        this.blocklist = configuration.getMethodInvocationMethodKeyDisallowlist();
    }
}
