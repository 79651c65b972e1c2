/*
 * Carries a finished download's file to the listener's onDownloaded; DownloadCallback posts it to
 * the downloader's handler so the listener runs on that handler's thread.
 */
package com.obvezo.cuneotrekking;

import java.io.File;

public final class DownloadSuccessRunnable implements Runnable {
    public final DownloadCallback callback;
    public final File file;

    public DownloadSuccessRunnable(DownloadCallback callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public final void run() {
        this.callback.listener.onDownloaded(this.file);
    }
}
