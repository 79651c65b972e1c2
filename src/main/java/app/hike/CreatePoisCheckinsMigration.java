/*
 * Room schema migration that creates the pois and checkins tables when the database moves between
 * the two versions passed to the constructor. Both statements use IF NOT EXISTS, so a table that
 * is already present is left unchanged and the migration can run on a database that already has
 * it.
 */
package app.hike;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreatePoisCheckinsMigration extends Migration {

    public CreatePoisCheckinsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {

        // Only the TEXT columns (title, alternate_title and type) accept NULL; every numeric
        // column is NOT NULL.
        String createPointOfInterest =   "CREATE TABLE IF NOT EXISTS `pois` (`id` INTEGER NOT NULL, "
                                            + "`title` TEXT, "
                                            + "`active_geofencing` INTEGER NOT NULL, "
                                            + "`alternate_title` TEXT, "
                                            + "`altitude` INTEGER NOT NULL, "
                                            + "`distance` REAL NOT NULL, "
                                            + "`latitude` REAL NOT NULL, "
                                            + "`longitude` REAL NOT NULL, "
                                            + "`radius` REAL NOT NULL, "
                                            + "`type` TEXT, "
                                            + "PRIMARY KEY(`id`))";
        db.execSQL(createPointOfInterest);

        // These columns, types and NOT NULL flags match the fields CheckinDaoImpl reads, and this
        // AUTOINCREMENT id is the row id that insertCheckin returns.
        String createCheckin =   "CREATE TABLE IF NOT EXISTS `checkins` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                                            + "`poi_id` INTEGER NOT NULL, "
                                            + "`poi_title` TEXT, "
                                            + "`content` TEXT, "
                                            + "`rating` INTEGER NOT NULL, "
                                            + "`sent` INTEGER NOT NULL, "
                                            + "`timestamp` INTEGER NOT NULL)";
        db.execSQL(createCheckin);
    }
}
