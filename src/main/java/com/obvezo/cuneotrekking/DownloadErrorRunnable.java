package com.obvezo.cuneotrekking;

/**
 * Posted to the main thread when a map download or move fails. It hands the exception's localized
 * message to the map download's error listener.
 */
public final class DownloadErrorRunnable implements Runnable {

    public final MapDownloadCallback callback;
    public final Exception error;

    public DownloadErrorRunnable(MapDownloadCallback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.listener.onError(error.getLocalizedMessage());
    }
}
