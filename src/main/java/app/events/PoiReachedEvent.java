package app.events;

/**
 * Posted by the POI tracker when a point of interest has been reached.
 */
public final class PoiReachedEvent {
}
