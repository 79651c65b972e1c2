/*
 * Runs on the main thread once a map download has been moved into place, and saves the hike for
 * offline use. It reaches the track stage through the map callback's listener. It copies every API
 * hike field plus the absolute paths of the track and map files into a Hike row, then hands the
 * insert to a background task. Afterwards it clears the service's downloading flag, posts a
 * success message and a saved event from the background, and lets the service stop if idle.
 */
package com.obvezo.cuneotrekking;

import android.os.AsyncTask;

import com.obvezo.cuneotrekking.persistence.HikeDatabase;
import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import app.events.MessageEvent;
import app.hike.Hike;
import app.hike.HikeDao;
import app.events.HikeSavedEvent;
import app.work.TaskRunnable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public final class SaveMapRunnable implements Runnable {

    public final MapDownloadCallback callback;
    public final File file;

    public SaveMapRunnable(MapDownloadCallback callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void run() {
        // This cast holds only because TrackDownloadCallback is the only code shown that builds a
        // MapDownloadCallback, and it always passes a MapErrorListener.
        TrackDownloadCallback.MapErrorListener mapListener = (TrackDownloadCallback.MapErrorListener) callback.listener;
        TrackDownloadCallback trackCallback = mapListener.owner;
        RestService service = trackCallback.service;
        // The DAO comes from the database singleton, opened with the service as its context.
        HikeDao dao = HikeDatabase.getInstance(service).hikeDao();

        // Store the hike together with its downloaded track and map for offline use
        Hike hikeDb = new Hike();
        // The API hike and the GPX file were captured earlier, when TrackDownloadCallback started
        // the map download.
        HikeResponse apiHike = trackCallback.hike;
        File trackFile = mapListener.gpx;
        hikeDb.id = apiHike.getIdentifier();
        hikeDb.title = apiHike.getTitle();
        hikeDb.imageUrl = apiHike.getImageUrl();
        hikeDb.link = apiHike.getLink();
        hikeDb.bookmarked = apiHike.isBookmarked();
        hikeDb.currentUserCanRead = apiHike.getCurrentUserCanRead();
        hikeDb.shortDescription = apiHike.getShortDescription();
        hikeDb.ascent = apiHike.getAscent();
        hikeDb.descent = apiHike.getDescent();
        hikeDb.distance = apiHike.getDistance();
        hikeDb.startingAltitude = apiHike.getStartingAltitude();
        hikeDb.maxAltitude = apiHike.getMaxAltitude();
        hikeDb.circular = apiHike.isCircular();
        hikeDb.dogsAllowed = apiHike.getDogsAllowed();
        hikeDb.startingLatitude = apiHike.getStartingLatitude();
        hikeDb.startingLongitude = apiHike.getStartingLongitude();
        hikeDb.difficulty = apiHike.getDifficulty();
        hikeDb.area = apiHike.getArea();
        hikeDb.equipment = apiHike.getEquipment();
        hikeDb.pointOfInterest = apiHike.getPointsOfInterest();
        hikeDb.reservedToSupporter = apiHike.isReservedToSupporter();
        hikeDb.routeTypeIcon = apiHike.getRouteTypeIcon();
        hikeDb.alerts = apiHike.getAlerts();
        // The GPX path points to the file parsed by TrackDownloadCallback. The map path points to
        // the file that MapDownloadCallback moved into the osmdroid base folder.
        hikeDb.gpx = trackFile.getAbsolutePath();
        hikeDb.map = file.getAbsolutePath();
        // The insert runs on AsyncTask's serial executor; the events are posted after it there, so
        // the row is written when they arrive.
        AsyncTask.execute(new TaskRunnable(dao, 5, hikeDb));
        // Cleared here on success, just as each failure branch in TrackDownloadCallback and
        // MapErrorListener clears it.
        service.downloading = false;
        // The string is read on the main thread and captured, so the background lambda needs no
        // context.
        final String message = service.getString(R.string.offline_downloaded);
        AsyncTask.execute(() -> {
            EventBus.getDefault().post(new MessageEvent(message));
            EventBus.getDefault().post(new HikeSavedEvent());
        });
        // Called last, after the flag is cleared and both tasks are queued.
        service.stopIfIdle();
    }
}
