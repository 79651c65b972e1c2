package app.connection;

/**
 * Stand-in for Play services' com.google.android.gms.common.internal.Preconditions under the
 * shrunk build's name (the message comes first in checkArgument), handing on to it.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        return com.google.android.gms.common.internal.Preconditions.checkNotNull(reference, errorMessage);
    }

    public static void checkArgument(Object errorMessage, boolean expression) {
        com.google.android.gms.common.internal.Preconditions.checkArgument(expression, errorMessage);
    }
}
