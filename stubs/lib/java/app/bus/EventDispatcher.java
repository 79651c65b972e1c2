package app.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in: org.greenrobot.eventbus.EventBus under another of the shrunk build's names;
 * getDefault() is the one default bus.
 */
public final class EventDispatcher {

    private EventDispatcher() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
