package app.connection;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Play services' per-API connection of GoogleApiManager under the shrunk build's
 * name (com.google.android.gms.common.api.internal.zabq, whose members the library keeps hidden):
 * its client and the number of calls it has logged.
 */
public final class ApiConnectionState {

    public final Api.Client client;
    public int attempts;

    public ApiConnectionState(Api.Client client) {
        this.client = client;
    }
}
