package app.events;

/**
 * Posted to ask MainActivity for the location permissions that POI monitoring needs.
 */
public final class RequestStartMonitoringPoisEvent {
}
