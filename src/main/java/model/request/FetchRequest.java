package model.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder whose fields are stored exactly as passed; the items list is kept as given.
 */
public final class FetchRequest {

    public static final int NO_VALUE = 0;

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }

    public final RequestTarget target;
    public final List<RequestItem> items;
    public final RequestOptions options;
    public final String label;

    public FetchRequest(RequestTarget target, List<RequestItem> items, RequestOptions options, String label) {
        this.target = target;
        this.items = items;
        this.options = options;
        this.label = label;
    }


    /**
     * Starts with no target or options, an empty label and an empty item list.
     */
    public static final class Builder {

        public RequestTarget target = null;
        public final ArrayList<RequestItem> items = new ArrayList<>();
        public RequestOptions options = null;
        public String label = "";

    }

}
