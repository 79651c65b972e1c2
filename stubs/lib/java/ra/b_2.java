package ra;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for org.greenrobot.eventbus.EventBus under the shrunk build's name: b() is
 * EventBus.getDefault(), e(event) post, i(subscriber) register, k(subscriber) unregister.
 * Every call hands on to the one default bus.
 */
public final class b_2 {

    private static final b_2 DEFAULT = new b_2();

    private b_2() {
    }

    public static b_2 b() {
        return DEFAULT;
    }

    public void e(Object event) {
        EventBus.getDefault().post(event);
    }

    public void i(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void k(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
