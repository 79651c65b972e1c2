package com.obvezo.cuneotrekking.persistence;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;

import app.hike.CheckinDao;
import app.hike.HikeDao;
import app.hike.PoiDao;
import dao.TermDao;

/**
 * The app's Room database, version 9: offline hikes, filter terms, points of interest and
 * check-ins. Room's processor is not run; HikeDatabase_Impl is what it made from
 * {@code @Database(entities = {Hike.class, ChipFilter.class, PointOfInterest.class, Checkin.class},
 * version = 9, autoMigrations = {@AutoMigration(from = 7, to = 8),
 * @AutoMigration(from = 8, to = 9, spec = BookmarksDropSpec.class)})}.
 */
public abstract class HikeDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "hike_database";

    private static HikeDatabase instance;

    /**
     * The one database of the process, opened on the application context the first time it is
     * asked for.
     */
    public static synchronized HikeDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), HikeDatabase.class,
                    DATABASE_NAME).build();
        }
        return instance;
    }

    public abstract HikeDao hikeDao();

    public abstract TermDao termDao();

    public abstract PoiDao poiDao();

    public abstract CheckinDao checkinDao();

    /**
     * The 8 to 9 step drops the bookmarks table ({@code @DeleteTable(tableName = "bookmarks")});
     * DropBookmarksMigration runs it.
     */
    public static class BookmarksDropSpec implements AutoMigrationSpec {
    }
}
