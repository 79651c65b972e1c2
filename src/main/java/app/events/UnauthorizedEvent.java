package app.events;

/**
 * Posted on a 401/403 answer or after a logout: the session ends (MainActivity wipes it).
 */
public final class UnauthorizedEvent {
}
