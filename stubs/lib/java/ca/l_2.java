package ca;

import okhttp3.Dispatcher;

/**
 * Stand-in for okhttp3.Dispatcher under the shrunk build's name: a = maxRequests, c() =
 * promoteAndExecute, which applies it to the real dispatcher.
 */
public final class l_2 {

    public final Dispatcher dispatcher = new Dispatcher();
    public int a = 64;

    public void c() {
        dispatcher.setMaxRequests(a);
    }
}
