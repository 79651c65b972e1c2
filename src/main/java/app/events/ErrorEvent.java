package app.events;

/**
 * Posted to show an error dialog (BaseActivity) with a title and a message.
 */
public final class ErrorEvent {

    public final String title;
    public final String message;

    /**
     * Title and message are stored as given; neither is checked for null.
     */
    public ErrorEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
