package app.listeners;

import com.obvezo.cuneotrekking.MapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs the map screen with a list of items.
 */
public final class MapOverlayHolder {

    public final MapActivity activity;
    public final List items;

    public MapOverlayHolder(final MapActivity activity, final ArrayList items) {
        this.activity = activity;
        this.items = items;
    }
}
