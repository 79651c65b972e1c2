package runtime;

/**
 * Stand-in for com.google.android.datatransport.Encoding under the shrunk build's name, holding
 * the real encoding.
 */
public final class Encoding {

    public final com.google.android.datatransport.Encoding encoding;

    private Encoding(com.google.android.datatransport.Encoding encoding) {
        this.encoding = encoding;
    }

    public static Encoding of(String name) {
        return new Encoding(com.google.android.datatransport.Encoding.of(name));
    }
}
