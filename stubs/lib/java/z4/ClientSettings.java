package z4;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Stand-in for Play services' com.google.android.gms.common.internal.BaseGmsClient under the
 * shrunk build's name: sequence is its GCore service id, isAutoManaged() is isConnecting(), and
 * remote is the connection info that the library keeps hidden (with the connection's telemetry
 * configuration), null while the client has none.
 */
public abstract class ClientSettings<T extends IInterface> extends BaseGmsClient<T> {

    public final int sequence;
    public ConnectionInfo remote;

    protected ClientSettings(Context context, Looper looper, int gCoreServiceId,
            BaseConnectionCallbacks connectionCallbacks,
            BaseOnConnectionFailedListener connectionFailedListener, String realClientName) {
        super(context, looper, gCoreServiceId, connectionCallbacks, connectionFailedListener,
                realClientName);
        this.sequence = gCoreServiceId;
    }

    public boolean isAutoManaged() {
        return isConnecting();
    }

    /**
     * The client's connection info (hidden in the library): its telemetry configuration.
     */
    public static final class ConnectionInfo {

        public final TelemetryConfig telemetryConfig;

        public ConnectionInfo(TelemetryConfig telemetryConfig) {
            this.telemetryConfig = telemetryConfig;
        }
    }
}
