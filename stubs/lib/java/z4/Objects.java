package z4;

/**
 * Stand-in for Play services' com.google.android.gms.common.internal.Objects under the shrunk
 * build's name.
 */
public final class Objects {

    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return com.google.android.gms.common.internal.Objects.equal(a, b);
    }
}
