package persistence;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Stand-in for datatransport's SQLiteEventStore, with the members its merged lambdas read, which
 * the library keeps hidden: the clock, the default encoding ("proto"), the metadata entry and the
 * store's Function (apply) type. The library's own store does the work.
 */
public abstract class SQLiteEventStore {

    public static final Encoding DEFAULT_ENCODING = Encoding.of("proto");

    public final Clock clock;

    protected SQLiteEventStore(Clock clock) {
        this.clock = clock;
    }

    public interface Function {
        Object apply(Object value);
    }

    public static final class Metadata {

        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
