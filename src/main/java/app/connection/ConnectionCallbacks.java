package app.connection;

/**
 * Callbacks for connection state changes.
 */
public interface ConnectionCallbacks {
    /**
     * Called when the connection is established.
     */
    void onConnected();

    /**
     * Called when the connection is suspended.
     * @param cause The reason for the suspension.
     */
    void onConnectionSuspended(int cause);
}
