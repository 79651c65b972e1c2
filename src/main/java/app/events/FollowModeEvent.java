package app.events;

import app.ui.FollowMode;

/**
 * Posted by the my-location overlay each time its follow mode changes.
 */
public final class FollowModeEvent {

    public final FollowMode mode;

    /**
     * The mode the overlay has just switched to, not the previous one.
     */
    public FollowModeEvent(FollowMode mode) {
        this.mode = mode;
    }
}
