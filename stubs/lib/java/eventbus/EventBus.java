package eventbus;

/**
 * Stand-in for org.greenrobot.eventbus.EventBus under another of the shrunk build's names:
 * getDefault() is the one default bus.
 */
public final class EventBus {

    private EventBus() {
    }

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
