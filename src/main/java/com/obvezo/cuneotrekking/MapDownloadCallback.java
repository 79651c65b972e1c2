package com.obvezo.cuneotrekking;

import android.webkit.URLUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

import org.osmdroid.config.Configuration;

/**
 * Handles the HTTP result of a map download on the network thread. All follow-up work is posted to
 * the main-thread handler.
 */
public final class MapDownloadCallback implements Callback {

    public final FileDownloader downloader;
    public final FileDownloader.ErrorListener listener;
    public final String url;

    public MapDownloadCallback(FileDownloader downloader, TrackDownloadCallback.MapErrorListener listener, String url) {
        this.downloader = downloader;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A cancelled call reports nothing. Every other IO failure is posted as an error.
        if (!call.isCanceled()) {
            downloader.handler.post(new IoErrorCallbackRunnable(this, e));
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            // A response that is not successful becomes an exception carrying the response
            // message, so it goes down the same error path.
            if (!response.isSuccessful()) {
                throw new Exception(response.message());
            }

            // Write the body to a temporary file first, then move it to the maps folder
            // The body goes to a cache temp file first, so a partly written download never shows
            // up in the maps folder.
            File output = File.createTempFile("tmp_", ".download", this.downloader.context.getCacheDir());
            BufferedSink sink = Okio.buffer(Okio.sink(output));
            // A copy that fails closes the file and leaves no part of it
            try {
                sink.writeAll(response.body().source());
            } catch (IOException e) {
                output.delete();
                throw e;
            } finally {
                sink.close();
            }

            File finalOutput;
            File mapDirectory = Configuration.getInstance().getOsmdroidBasePath();
            // The final file name comes from the URL. A second map with the same guessed name
            // lands on the same path.
            finalOutput = new File(mapDirectory, URLUtil.guessFileName(this.url, null, null));
            // A failed move is reported as insufficient storage, whatever the actual cause was.
            if (!FileDownloader.moveFile(this.downloader, output, finalOutput)) {
                throw new Exception(this.downloader.context.getString(R.string.error_insufficient_storage));
            }

            this.downloader.handler.post(new SaveMapRunnable(this, finalOutput));
        } catch (Exception e) {
            this.downloader.handler.post(new DownloadErrorRunnable(this, e));
        } finally {
            response.close();
        }
    }
}
