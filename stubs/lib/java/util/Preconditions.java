package util;

/**
 * Stand-in for Glide's com.bumptech.glide.util.Preconditions under the shrunk build's name.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T arg) {
        return com.bumptech.glide.util.Preconditions.checkNotNull(arg);
    }
}
