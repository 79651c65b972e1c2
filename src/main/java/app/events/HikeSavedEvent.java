package app.events;

/**
 * Posted after a hike was saved for offline use.
 */
public final class HikeSavedEvent {
}
