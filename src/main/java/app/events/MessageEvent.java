package app.events;

/**
 * Posted to show a message in a snackbar (BaseActivity).
 */
public final class MessageEvent {

    public final String message;

    /**
     * The message is stored as given; it is not checked for null or empty.
     */
    public MessageEvent(String message) {
        this.message = message;
    }
}
