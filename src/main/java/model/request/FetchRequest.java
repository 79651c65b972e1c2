/*
 * Immutable request that groups a time window, a list of per-source log metrics, global metrics
 * and a label. Builder holds mutable starting values: a null window and null options, an empty
 * list and an empty label.
 */
package model.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FetchRequest {

    public static final int NO_VALUE = 0;

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }

    public final TimeWindow target;
    public final List<LogSourceMetrics> items;
    public final GlobalMetrics options;
    public final String label;

    public FetchRequest(TimeWindow target, List<LogSourceMetrics> items, GlobalMetrics options, String label) {
        this.target = target;
        // Stored by reference, so later changes the caller makes to the list show through here.
        this.items = items;
        this.options = options;
        this.label = label;
    }


    public static final class Builder {

        public TimeWindow target = null;
        /**
         * Final, so items are added to this list rather than replacing it.
         */
        public final ArrayList<LogSourceMetrics> items = new ArrayList<>();
        public GlobalMetrics options = null;
        public String label = "";

    }

}
