package app.events;

/**
 * Posted when the user has reached the number of devices the account allows.
 */
public final class ReachedLimitEvent {
}
