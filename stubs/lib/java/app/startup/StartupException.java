package app.startup;

/**
 * Stand-in for androidx.startup.StartupException (androidx.startup:startup-runtime, which no
 * library of this build brings): a RuntimeException around the cause.
 */
public final class StartupException extends RuntimeException {

    public StartupException(Throwable cause) {
        super(cause);
    }
}
