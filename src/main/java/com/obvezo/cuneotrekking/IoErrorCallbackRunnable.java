package com.obvezo.cuneotrekking;

import java.io.IOException;

/**
 * Reports an I/O error to the listener of a {@link MapDownloadCallback}.
 */
public final class IoErrorCallbackRunnable implements Runnable {
    public final MapDownloadCallback callback;
    public final IOException exception;

    public IoErrorCallbackRunnable(MapDownloadCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.callback.listener.onError(this.exception.getLocalizedMessage());
    }
}
