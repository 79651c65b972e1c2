package app.listeners;

import java.util.function.ToLongFunction;

/**
 * Reads a stored filter id ("12") as a long; kinds 0 and 1 (areas and POI types) read alike.
 */
public final class ParseLongFunction implements ToLongFunction<String> {

    public final int kind;

    public ParseLongFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public final long applyAsLong(String value) {
        // An empty, non-numeric or out-of-range id, or null, throws NumberFormatException.
        return Long.parseLong(value);
    }
}
