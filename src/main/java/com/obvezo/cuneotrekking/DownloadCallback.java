/*
 * Handles the HTTP result of a file download: a successful body is streamed into a temporary cache
 * file while its SHA-1 is computed, then the file is moved into files/tracks under that hex hash.
 * Each outcome is handed to the downloader's handler as a runnable, which later calls the
 * listener's onDownloaded or onError on that handler's thread. Network failures of canceled calls
 * report nothing.
 */
package com.obvezo.cuneotrekking;

import android.content.Context;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.obvezo.cuneotrekking.requests.responses.ErrorResponse;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import okio.BufferedSink;
import okio.HashingSink;
import okio.Okio;
import okio.Sink;

public final class DownloadCallback implements Callback {
    public final FileDownloader downloader;
    public final FileDownloader.DownloadListener listener;

    @Override
    public final void onResponse(Call call, Response response) {
        Exception error;

        try {
            boolean success = response.isSuccessful();
            final ResponseBody body = response.body();

            if (!success) {
                String message = response.message();
                if (body != null) {
                    try {
                        message = new ErrorResponse(new JSONObject(body.string())).getMessage();
                    } catch (Exception ignored) {
                        // Keep the HTTP status message
                    }
                }

                // Thrown into the outer catch, so an HTTP error reaches the listener the same way
                // as a write or move failure, after the response is closed.
                throw new Exception(message);
            }

            final Context context = downloader.context;

            // Download into a temporary file of the cache directory
            File tmpFile = File.createTempFile("tmp_", ".download", context.getCacheDir());
            Sink fileSink = Okio.sink(tmpFile);
            // Bytes pass through the SHA-1 sink on their way to disk, so the file name is known
            // without reading the file a second time.
            HashingSink hashingSink = HashingSink.sha1(fileSink);
            BufferedSink bufferedSink = Okio.buffer(hashingSink);

            // Read from response body; a copy that fails closes the file and leaves no part of it
            try {
                bufferedSink.writeAll(body.source());
            } catch (IOException e) {
                tmpFile.delete();
                throw e;
            } finally {
                // Closing flushes the buffered bytes into the hash and the file; the hash is read
                // only after this, or it would miss the last bytes.
                bufferedSink.close();
            }

            // Path: files/tracks/[hash of the downloaded content]
            File tracksDir = new File(context.getFilesDir(), "tracks");

            // The same content always gives the same name, so downloading one track twice lands on
            // the same file.
            String name = hashingSink.hash().hex();

            File file = new File(tracksDir, name);

            // *Move* the temporary file to the requested location
            if (!FileDownloader.moveFile(downloader, tmpFile, file)) {
                throw new Exception(context.getString(R.string.error_insufficient_storage));
            }

            downloader.handler.post(new DownloadSuccessRunnable(this, file));
            // Returning skips the error post below, while finally still closes the response.
            return;
        } catch (Exception e) {
            error = e;
        } finally {
            response.close();
        }

        downloader.handler.post(new ExceptionMessageRunnable(this, error));
    }

    /* HTTP CALLBACK METHODS */
    @Override
    public final void onFailure(Call call, IOException exception) {
        // A call canceled on purpose produces no error callback.
        if (!call.isCanceled()) {
            this.downloader.handler.post(new ErrorMessageRunnable(this, exception));
        }
    }

    public DownloadCallback(FileDownloader downloader, FileDownloader.DownloadListener listener) {
        this.downloader = downloader;
        this.listener = listener;
    }
}
