package app.events;

/**
 * Posted when the server asks for a newer app version; message is the server's text, or null
 * for the built-in one.
 */
public final class ForceAppUpgradeEvent {

    public final String message;

    /**
     * Null is allowed and stored unchanged; it is not turned into empty text.
     */
    public ForceAppUpgradeEvent(String message) {
        this.message = message;
    }
}
