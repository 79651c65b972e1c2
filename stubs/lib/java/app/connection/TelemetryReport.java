package app.connection;

import com.google.android.gms.common.internal.MethodInvocation;

/**
 * Stand-in for Play services' message object that carries one logged call to GoogleApiManager's
 * handler, under the shrunk build's name (com.google.android.gms.common.api.internal.zace, hidden
 * in the library): the call, the config version, the batch period and the batch size.
 */
public final class TelemetryReport {

    public final MethodInvocation event;
    public final int version;
    public final long intervalMillis;
    public final int maxEvents;

    public TelemetryReport(MethodInvocation event, int version, long intervalMillis, int maxEvents) {
        this.event = event;
        this.version = version;
        this.intervalMillis = intervalMillis;
        this.maxEvents = maxEvents;
    }
}
