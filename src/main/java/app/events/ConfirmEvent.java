package app.events;

/**
 * Posted by the exit button of the device-limit dialog.
 */
public final class ConfirmEvent {
}
