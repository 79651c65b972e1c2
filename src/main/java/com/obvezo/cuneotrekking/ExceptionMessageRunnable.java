/*
 * Delivers any exception raised while handling a download response, such as an HTTP error, write
 * failure or failed move, to the listener's onError as its localized message.
 */
package com.obvezo.cuneotrekking;

public final class ExceptionMessageRunnable implements Runnable {
    public final DownloadCallback callback;
    public final Exception exception;

    public ExceptionMessageRunnable(DownloadCallback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.callback.listener.onError(this.exception.getLocalizedMessage());
    }
}
