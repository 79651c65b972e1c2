/*
 * Handles the first stage of saving a hike offline, which is the downloaded GPX track. A track
 * that parses as GPX starts the second stage: the hike's map is downloaded through the shared
 * client. A MapErrorListener carries this callback and the track file along for the later save or
 * failure. A track that fails to parse is deleted. Every other ending (track error, parse failure,
 * missing map, map error) clears the service's downloading flag, posts an ErrorEvent and asks the
 * service to stop if idle.
 */
package com.obvezo.cuneotrekking;

import okhttp3.HttpUrl;
import okhttp3.Request;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import java.io.File;

import app.events.ErrorEvent;

import org.greenrobot.eventbus.EventBus;
import org.osmdroid.bonuspack.kml.KmlDocument;

public final class TrackDownloadCallback implements FileDownloader.DownloadListener {

    public final HikeResponse hike;
    public final RestService service;

    public TrackDownloadCallback(RestService service, HikeResponse hike) {
        this.service = service;
        this.hike = hike;
    }

    @Override
    public void onDownloaded(File file) {
        // parseGPX reports false for a file that is not readable GPX, and only that branch deletes
        // the file.
        if (new KmlDocument().parseGPX(file)) {
            String map = this.hike.getMap();
            if (map != null) {
                // The track is valid: download the map that goes with it
                MapErrorListener errorListener = new MapErrorListener(this, file);
                FileDownloader downloader = FileDownloader.getInstance(this.service);
                // The map URL string is also passed to MapDownloadCallback, which guesses the
                // saved file name from it.
                HttpUrl parsedUrl = HttpUrl.parse(map).newBuilder().build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(parsedUrl);
                Request request = requestBuilder.build();
                downloader.client.newCall(request).enqueue(new MapDownloadCallback(downloader, errorListener, map));
            } else {
                // A valid track without a map ends the job. The GPX file stays on disk, but no
                // hike row is written.
                this.service.downloading = false;
                EventBus.getDefault().post(new ErrorEvent(this.service.getString(R.string.error_no_map), this.service.getString(R.string.error_no_map_message)));
                this.service.stopIfIdle();
            }
        } else {
            file.delete();
            this.service.downloading = false;
            EventBus.getDefault().post(new ErrorEvent(this.service.getString(R.string.error_file_parse_gpx), this.service.getString(R.string.error_file_parse_gpx_message)));
            this.service.stopIfIdle();
        }
    }

    @Override
    public void onError(String error) {
        this.service.downloading = false;
        // The title is the track error, and the body is the message that the downloader passed in.
        EventBus.getDefault().post(new ErrorEvent(this.service.getString(R.string.error_unable_to_download_track), error));
        this.service.stopIfIdle();
    }

    /**
     * Carries the owner and track file into the map stage. SaveMapRunnable casts the map
     * callback's listener back to this type to reach them.
     */
    static final class MapErrorListener implements FileDownloader.ErrorListener {

        final TrackDownloadCallback owner;
        final File gpx;

        MapErrorListener(TrackDownloadCallback owner, File gpx) {
            this.owner = owner;
            this.gpx = gpx;
        }

        @Override
        public void onError(String error) {
           owner.service.downloading = false;
           EventBus.getDefault().post(new ErrorEvent(owner.service.getString(R.string.error_unable_to_download_map), error));
           owner.service.stopIfIdle();
        }
    }
}
