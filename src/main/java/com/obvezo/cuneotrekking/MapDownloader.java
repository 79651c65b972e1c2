package com.obvezo.cuneotrekking;

import android.content.Context;
import android.os.Handler;

import app.hikes.TokenInterceptor;
import interceptor.RequestInterceptor;
import interceptor.UserAgentInterceptor;

import ca.r_2;
import ca.v_2;
import ca.x_2;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide HTTP downloader with a disk cache, 30-second timeouts and app interceptors. Its
 * callbacks go back to the main looper.
 */
public final class MapDownloader {

    public static MapDownloader instance;

    public final Context context;
    public final v_2 client;
    public final Handler handler;

    public MapDownloader(Context context) {
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
        v_2.a_2 builder = new v_2.a_2();
        builder.k = new ca.c_2(context.getCacheDir());
        TimeUnit unit = TimeUnit.SECONDS;
        builder.s = da.c_2.b(30L, unit);
        builder.u = da.c_2.b(30L, unit);
        builder.t = da.c_2.b(30L, unit);
        builder.d.add(new UserAgentInterceptor(context.getString(R.string.app_name)));
        builder.c.add(new RequestInterceptor(context.getApplicationContext()));
        builder.g = new TokenInterceptor(context.getApplicationContext());
        this.client = new v_2(builder);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. It keeps the
     * application context so no Activity is held.
     */
    public static synchronized MapDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new MapDownloader(context.getApplicationContext());
        }

        return instance;
    }

    // Creates the destination folder when needed, then moves the file into it
    public static boolean moveFile(MapDownloader mapDownloader, File source, File destination) {
        // mkdirs returns false when the folder already exists, so isDirectory covers that case.
        boolean directoryExists = destination.getParentFile().mkdirs() || destination.getParentFile().isDirectory();
        if (directoryExists) {
            // renameTo does not copy. It can fail when the source and destination are on different
            // filesystems.
            return source.renameTo(destination);
        }

        return false;
    }

    public final void download(String url, DownloadListener listener) {
        r_2 parsedUrl = r_2.b_2.e(url).f().c();
        x_2.a_2 requestBuilder = new x_2.a_2();
        requestBuilder.a = parsedUrl;
        x_2 request = requestBuilder.a();

        // The third argument false is kept the same in TrackDownloadCallback's map request.
        new ga.d_2(this.client, request, false).r(new DownloadCallback(this, listener));
    }

    public interface DownloadListener {
        void onDownloaded(File file);

        void onError(String error);
    }

    public interface ErrorListener {
        void onError(String error);
    }
}
