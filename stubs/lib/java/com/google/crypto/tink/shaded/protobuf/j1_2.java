package com.google.crypto.tink.shaded.protobuf;

/**
 * Stand-in for androidx.startup.StartupException (androidx.startup:startup-runtime, which no
 * library of this build brings) under the shrunk build's name, which the build shared with one of
 * tink's shaded protobuf exceptions: a RuntimeException around the cause.
 */
public final class j1_2 extends RuntimeException {

    public j1_2(Throwable cause) {
        super(cause);
    }
}
