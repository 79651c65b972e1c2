/*
 * Shares one OkHttp client for file downloads and sends each result back through listeners.
 * getInstance keeps a single instance for the whole process, built from the application context.
 * The client caches responses on disk, adds the user agent and request interceptors, and renews
 * tokens through an authenticator. The handler targets the main looper, so network callbacks can
 * post their results to the UI thread. download queues an asynchronous GET, and moveFile puts a
 * finished temp file into its final folder.
 */
package com.obvezo.cuneotrekking;

import android.content.Context;
import android.os.Handler;

import app.hikes.TokenAuthenticator;
import interceptor.RequestInterceptor;
import interceptor.UserAgentInterceptor;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class FileDownloader {

    /**
     * Set lazily by getInstance and null until its first call.
     */
    public static FileDownloader instance;

    public final Context context;
    public final OkHttpClient client;
    public final Handler handler;

    public FileDownloader(Context context) {
        this.context = context;
        // Bound to the main looper, so runnables posted from OkHttp's worker threads run on the UI
        // thread.
        this.handler = new Handler(context.getMainLooper());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Disk cache of 50 × 1024 × 1024 = 52,428,800 bytes in the app's cache directory.
        builder.cache(new Cache(context.getCacheDir(), 50L * 1024L * 1024L));
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(30L, unit);
        builder.writeTimeout(30L, unit);
        builder.readTimeout(30L, unit);
        builder.addNetworkInterceptor(new UserAgentInterceptor(context.getString(R.string.app_name)));
        builder.addInterceptor(new RequestInterceptor(context.getApplicationContext()));
        builder.authenticator(new TokenAuthenticator(context.getApplicationContext()));
        this.client = builder.build();
    }

    /**
     * Synchronized so that two first calls racing each other cannot build two clients. The
     * application context is stored so that the singleton holds no shorter-lived context.
     */
    public static synchronized FileDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloader(context.getApplicationContext());
        }

        return instance;
    }

    // Creates the destination folder when needed, then moves the file into it
    public static boolean moveFile(FileDownloader downloader, File source, File destination) {
        // mkdirs returns false when the folder already exists, so isDirectory covers that case.
        // The rename is tried only when the folder is present, and renameTo's boolean is returned
        // unchanged.
        boolean directoryExists = destination.getParentFile().mkdirs() || destination.getParentFile().isDirectory();
        if (directoryExists) {
            return source.renameTo(destination);
        }

        return false;
    }

    public final void download(String url, DownloadListener listener) {
        HttpUrl parsedUrl = HttpUrl.parse(url).newBuilder().build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(parsedUrl);
        Request request = requestBuilder.build();

        // The enqueued call answers on an OkHttp thread, and the DownloadCallback gets both this
        // downloader and the listener.
        this.client.newCall(request).enqueue(new DownloadCallback(this, listener));
    }

    public interface DownloadListener {
        void onDownloaded(File file);

        void onError(String error);
    }

    public interface ErrorListener {
        void onError(String error);
    }
}
