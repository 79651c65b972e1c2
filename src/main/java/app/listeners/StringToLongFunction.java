package app.listeners;

import java.util.function.ToLongFunction;

/**
 * Reads a stored difficulty id ("12") as a long.
 */
public final class StringToLongFunction implements ToLongFunction<String> {

    @Override
    public final long applyAsLong(String value) {
        // A non-numeric or overflowing id throws NumberFormatException.
        return Long.parseLong(value);
    }
}
