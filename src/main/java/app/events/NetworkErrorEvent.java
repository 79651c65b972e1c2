package app.events;

/**
 * Posted when a request got no answer from the server.
 */
public final class NetworkErrorEvent {
}
