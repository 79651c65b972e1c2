package ca;

import okhttp3.Route;

/**
 * Stand-in for okhttp3.Route under the shrunk build's name, holding the real route (may be null).
 */
public final class e0_2 {

    public final Route route;

    public e0_2(Route route) {
        this.route = route;
    }
}
