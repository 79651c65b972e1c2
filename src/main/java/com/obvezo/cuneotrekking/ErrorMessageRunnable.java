/*
 * Delivers a network failure from DownloadCallback.onFailure to the listener's onError as the
 * exception's localized message, running on the handler it is posted to.
 */
package com.obvezo.cuneotrekking;

import java.io.IOException;

public final class ErrorMessageRunnable implements Runnable {
    public final DownloadCallback callback;
    public final IOException exception;

    public ErrorMessageRunnable(DownloadCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.callback.listener.onError(this.exception.getLocalizedMessage());
    }
}
