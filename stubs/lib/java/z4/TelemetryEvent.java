package z4;

import com.google.android.gms.common.internal.MethodInvocation;

/**
 * Stand-in for Play services' com.google.android.gms.common.internal.MethodInvocation under the
 * shrunk build's name.
 */
public final class TelemetryEvent extends MethodInvocation {

    public TelemetryEvent(int methodKey, int resultStatusCode, int connectionResultStatusCode,
            long startTimeMillis, long endTimeMillis, String callingModuleId,
            String callingEntryPoint, int serviceId, int latencyMillis) {
        super(methodKey, resultStatusCode, connectionResultStatusCode, startTimeMillis,
                endTimeMillis, callingModuleId, callingEntryPoint, serviceId, latencyMillis);
    }
}
