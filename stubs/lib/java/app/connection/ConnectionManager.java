package app.connection;

import android.os.Handler;

import java.util.Map;

/**
 * Stand-in for Play services' com.google.android.gms.common.api.internal.GoogleApiManager under
 * the shrunk build's name, with the members its telemetry listener reads, which the library keeps
 * hidden: the connections by ApiKey, the manager's handler and whether call telemetry is on.
 */
public final class ConnectionManager {

    public final Map connections;
    public final Handler handler;
    public final boolean enabled;

    public ConnectionManager(Map connections, Handler handler, boolean enabled) {
        this.connections = connections;
        this.handler = handler;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
