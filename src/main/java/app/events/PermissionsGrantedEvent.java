package app.events;

/**
 * Posted once the location permissions are granted and POI monitoring has started.
 */
public final class PermissionsGrantedEvent {
}
