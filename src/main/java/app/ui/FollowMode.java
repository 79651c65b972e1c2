package app.ui;

/**
 * How the map follows the user's location: not at all, centred, or centred and turned to the
 * heading.
 */
public enum FollowMode {
    NONE,
    FOLLOW,
    FOLLOW_WITH_HEADING
}
