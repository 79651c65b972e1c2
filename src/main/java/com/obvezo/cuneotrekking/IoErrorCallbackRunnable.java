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
        FileDownloader.ErrorListener listener = this.callback.listener;
        String localizedMessage = this.exception.getLocalizedMessage();
        ((TrackDownloadCallback.MapErrorListener) listener).onError(localizedMessage);
    }
}
