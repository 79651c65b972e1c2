/*
 * Implements the Room database behind HikeDatabase for four tables, hikes, terms, pois and
 * checkins, at schema version 9. createOpenHelper wires a delegate that the open helper drives to
 * create, validate or drop the tables, and that delegate forwards create, destructive-migration
 * and open events to registered callbacks. The DAO accessors each lazily build a single instance
 * shared by all threads. clearAllTables empties every table in one transaction and then compacts
 * the file. getAutoMigrations supplies the steps from 7 to 8 and from 8 to 9.
 */
package com.obvezo.cuneotrekking.persistence;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.hike.CheckinDao;
import app.hike.CheckinDaoImpl;
import app.hike.CreatePoisCheckinsMigration;
import app.hike.HikeDao;
import app.hike.HikeDaoImpl;
import app.hike.PoiDao;
import app.hike.PoiDaoImpl;
import dao.TermDao;
import dao.TermDaoImpl;

public final class HikeDatabase_Impl extends HikeDatabase {
  /**
   * Each DAO field starts null and is filled at most once by its accessor below; volatile makes
   * that write visible to threads that read the field outside the lock.
   */
  public volatile HikeDaoImpl _hikeDaoImpl;

  public volatile TermDaoImpl _termDaoImpl;

  public volatile PoiDaoImpl _poiDaoImpl;

  public volatile CheckinDaoImpl _checkinDaoImpl;

  @Override
  public final void clearAllTables() {
    // Deleting every row is blocking disk work, so the call is rejected on the main thread before
    // any write starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs run in one transaction, so if one statement throws, the success flag is
      // never set and no table is emptied.
      super.beginTransaction();
      // The CREATE statements below declare no foreign keys, so the order of these deletes carries
      // no constraint.
      _db.execSQL("DELETE FROM `hikes`");
      _db.execSQL("DELETE FROM `terms`");
      _db.execSQL("DELETE FROM `pois`");
      _db.execSQL("DELETE FROM `checkins`");
      super.setTransactionSuccessful();
    } finally {
      // This runs in finally so the transaction is closed even when a DELETE fails. The checkpoint
      // then copies the write-ahead log into the main file, and its cursor is closed at once
      // because only the side effect matters.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so compaction is skipped while an outer
      // transaction is still open on this connection; otherwise VACUUM rebuilds the file to
      // release the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No table has a shadow table and no view is defined, so both maps stay empty and only the
    // four named tables are watched for changes.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "hikes","terms","pois","checkins");
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 9. A file at an older version makes the helper look for
    // migrations up to 9, while a brand-new file is built by createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Every INTEGER and REAL column is NOT NULL and every TEXT column may hold null; the
        // validation map below must list the same columns with matching types and nullability, or
        // opening fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hikes` (`id` INTEGER NOT NULL, `title` TEXT, `image_url` TEXT, `link` TEXT, `gpx` TEXT, `map` TEXT, `bookmarked` INTEGER NOT NULL, `current_user_can_read` INTEGER NOT NULL, `short_description` TEXT, `ascent` INTEGER NOT NULL, `descent` INTEGER NOT NULL, `distance` REAL NOT NULL, `starting_altitude` INTEGER NOT NULL, `max_altitude` INTEGER NOT NULL, `circular` INTEGER NOT NULL, `dogs_allowed` INTEGER NOT NULL, `starting_latitude` REAL NOT NULL, `starting_longitude` REAL NOT NULL, `difficulty` TEXT, `area` TEXT, `equipment` TEXT, `point_of_interest` TEXT, `reserved_to_supporter` INTEGER NOT NULL, `route_type_icon` TEXT, `alerts` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `terms` (`id` INTEGER NOT NULL, `name` TEXT, `slug` TEXT, `taxonomy` TEXT, `term_order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pois` (`id` INTEGER NOT NULL, `title` TEXT, `active_geofencing` INTEGER NOT NULL, `alternate_title` TEXT, `altitude` INTEGER NOT NULL, `distance` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` REAL NOT NULL, `type` TEXT, PRIMARY KEY(`id`))");
        // Unlike the other tables, checkins uses AUTOINCREMENT, so a row inserted with a null id
        // gets one larger than any id used before in this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `checkins` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `poi_id` INTEGER NOT NULL, `poi_title` TEXT, `content` TEXT, `rating` INTEGER NOT NULL, `sent` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
        // Room keeps the schema identity hash in a one-row table under id 42. INSERT OR REPLACE
        // overwrites any earlier row, and the same hash is given to the open helper below so that
        // later opens can detect a schema that does not match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '86af0d089e729ffa480eefcd70ee084e')");
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column is described by its name, declared type, not-null flag and position in the
        // primary key, with 0 meaning outside the key. For example, id is INTEGER, not null and
        // first in the key, which matches PRIMARY KEY(`id`).
        final HashMap<String, TableInfo.Column> _columnsHikes = new HashMap<String, TableInfo.Column>(25);
        _columnsHikes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHikes.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsHikes.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsHikes.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columnsHikes.put("gpx", new TableInfo.Column("gpx", "TEXT", false, 0, null, 1));
        _columnsHikes.put("map", new TableInfo.Column("map", "TEXT", false, 0, null, 1));
        _columnsHikes.put("bookmarked", new TableInfo.Column("bookmarked", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("current_user_can_read", new TableInfo.Column("current_user_can_read", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("short_description", new TableInfo.Column("short_description", "TEXT", false, 0, null, 1));
        _columnsHikes.put("ascent", new TableInfo.Column("ascent", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("descent", new TableInfo.Column("descent", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
        _columnsHikes.put("starting_altitude", new TableInfo.Column("starting_altitude", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("max_altitude", new TableInfo.Column("max_altitude", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("circular", new TableInfo.Column("circular", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("dogs_allowed", new TableInfo.Column("dogs_allowed", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("starting_latitude", new TableInfo.Column("starting_latitude", "REAL", true, 0, null, 1));
        _columnsHikes.put("starting_longitude", new TableInfo.Column("starting_longitude", "REAL", true, 0, null, 1));
        _columnsHikes.put("difficulty", new TableInfo.Column("difficulty", "TEXT", false, 0, null, 1));
        _columnsHikes.put("area", new TableInfo.Column("area", "TEXT", false, 0, null, 1));
        _columnsHikes.put("equipment", new TableInfo.Column("equipment", "TEXT", false, 0, null, 1));
        _columnsHikes.put("point_of_interest", new TableInfo.Column("point_of_interest", "TEXT", false, 0, null, 1));
        _columnsHikes.put("reserved_to_supporter", new TableInfo.Column("reserved_to_supporter", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("route_type_icon", new TableInfo.Column("route_type_icon", "TEXT", false, 0, null, 1));
        _columnsHikes.put("alerts", new TableInfo.Column("alerts", "TEXT", false, 0, null, 1));
        // Expected foreign keys and indices are empty sets, so the comparison with the table read
        // from disk expects none of either.
        final HashSet _foreignKeysHikes = new HashSet<>(0);
        final HashSet _indicesHikes = new HashSet<>(0);
        final TableInfo _infoHikes = new TableInfo("hikes", _columnsHikes, _foreignKeysHikes, _indicesHikes);
        // TableInfo.read inspects the table as it actually exists in the opened file.
        final TableInfo _existingHikes = TableInfo.read(_db, "hikes");
        // A mismatch returns at once with both descriptions, so only the first bad table in the
        // order hikes, terms, pois, checkins is reported, and the later tables are not checked.
        // The open helper treats a false result as a failed open.
        if (! _infoHikes.equals(_existingHikes)) {
          return new RoomOpenHelper.ValidationResult(false, "hikes(com.obvezo.cuneotrekking.persistence.Hike).\n"
                  + " Expected:\n" + _infoHikes + "\n"
                  + " Found:\n" + _existingHikes);
        }
        final HashMap<String, TableInfo.Column> _columnsTerms = new HashMap<String, TableInfo.Column>(5);
        _columnsTerms.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTerms.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTerms.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, 1));
        _columnsTerms.put("taxonomy", new TableInfo.Column("taxonomy", "TEXT", false, 0, null, 1));
        _columnsTerms.put("term_order", new TableInfo.Column("term_order", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTerms = new HashSet<>(0);
        final HashSet _indicesTerms = new HashSet<>(0);
        final TableInfo _infoTerms = new TableInfo("terms", _columnsTerms, _foreignKeysTerms, _indicesTerms);
        final TableInfo _existingTerms = TableInfo.read(_db, "terms");
        if (! _infoTerms.equals(_existingTerms)) {
          return new RoomOpenHelper.ValidationResult(false, "terms(com.obvezo.cuneotrekking.persistence.Term).\n"
                  + " Expected:\n" + _infoTerms + "\n"
                  + " Found:\n" + _existingTerms);
        }
        final HashMap<String, TableInfo.Column> _columnsPois = new HashMap<String, TableInfo.Column>(10);
        _columnsPois.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPois.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPois.put("active_geofencing", new TableInfo.Column("active_geofencing", "INTEGER", true, 0, null, 1));
        _columnsPois.put("alternate_title", new TableInfo.Column("alternate_title", "TEXT", false, 0, null, 1));
        _columnsPois.put("altitude", new TableInfo.Column("altitude", "INTEGER", true, 0, null, 1));
        _columnsPois.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
        _columnsPois.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsPois.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsPois.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, 1));
        _columnsPois.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPois = new HashSet<>(0);
        final HashSet _indicesPois = new HashSet<>(0);
        final TableInfo _infoPois = new TableInfo("pois", _columnsPois, _foreignKeysPois, _indicesPois);
        final TableInfo _existingPois = TableInfo.read(_db, "pois");
        if (! _infoPois.equals(_existingPois)) {
          return new RoomOpenHelper.ValidationResult(false, "pois(com.obvezo.cuneotrekking.persistence.Poi).\n"
                  + " Expected:\n" + _infoPois + "\n"
                  + " Found:\n" + _existingPois);
        }
        // AUTOINCREMENT is not part of a column description, so for id only the name, type,
        // nullability and key position are compared.
        final HashMap<String, TableInfo.Column> _columnsCheckins = new HashMap<String, TableInfo.Column>(7);
        _columnsCheckins.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCheckins.put("poi_id", new TableInfo.Column("poi_id", "INTEGER", true, 0, null, 1));
        _columnsCheckins.put("poi_title", new TableInfo.Column("poi_title", "TEXT", false, 0, null, 1));
        _columnsCheckins.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsCheckins.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0, null, 1));
        _columnsCheckins.put("sent", new TableInfo.Column("sent", "INTEGER", true, 0, null, 1));
        _columnsCheckins.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysCheckins = new HashSet<>(0);
        final HashSet _indicesCheckins = new HashSet<>(0);
        final TableInfo _infoCheckins = new TableInfo("checkins", _columnsCheckins, _foreignKeysCheckins, _indicesCheckins);
        final TableInfo _existingCheckins = TableInfo.read(_db, "checkins");
        if (! _infoCheckins.equals(_existingCheckins)) {
          return new RoomOpenHelper.ValidationResult(false, "checkins(com.obvezo.cuneotrekking.persistence.Checkin).\n"
                  + " Expected:\n" + _infoCheckins + "\n"
                  + " Found:\n" + _existingCheckins);
        }
        // Reached only when all four tables matched their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // The helper calls this when it discards old data instead of migrating. IF EXISTS lets it
      // run on a file that lacks some tables, and callbacks are told afterwards so they can react
      // to the lost data.
      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `hikes`");
        _db.execSQL("DROP TABLE IF EXISTS `terms`");
        _db.execSQL("DROP TABLE IF EXISTS `pois`");
        _db.execSQL("DROP TABLE IF EXISTS `checkins`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file. The callback count is read once before the loop,
      // so callbacks added during the loop are not called.
      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // Keeping the open database and starting the invalidation tracker on it is what lets
        // LiveData queries see later writes.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }
    }, "86af0d089e729ffa480eefcd70ee084e");
    final Context _context = configuration.context;
    // Room's configuration supplies the file name and the factory that builds the platform helper,
    // and the callback routes create, upgrade and open events into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(_context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    // Each call builds new migration objects for the steps 7 to 8 and 8 to 9; the specs map
    // argument is not read here.
    return Arrays.asList(new Migration[]{new CreatePoisCheckinsMigration(7, 8), new DropBookmarksMigration()});
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration spec class has to be supplied when the database is built.
    return new HashSet<>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list, so no type converter has to be supplied when the database is
    // built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HikeDao.class, Collections.emptyList());
    _typeConvertersMap.put(TermDao.class, Collections.emptyList());
    _typeConvertersMap.put(PoiDao.class, Collections.emptyList());
    _typeConvertersMap.put(CheckinDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final CheckinDao checkinDao() {
    // This is double-checked locking. The unlocked read returns an existing instance cheaply, and
    // the second check inside the lock keeps two threads from each creating one. The other three
    // accessors follow the same pattern.
    if (_checkinDaoImpl != null) {
      return _checkinDaoImpl;
    } else {
      synchronized(this) {
        if(_checkinDaoImpl == null) {
          _checkinDaoImpl = new CheckinDaoImpl(this);
        }
        return _checkinDaoImpl;
      }
    }
  }

  @Override
  public final HikeDao hikeDao() {
    if (_hikeDaoImpl != null) {
      return _hikeDaoImpl;
    } else {
      synchronized(this) {
        if(_hikeDaoImpl == null) {
          _hikeDaoImpl = new HikeDaoImpl(this);
        }
        return _hikeDaoImpl;
      }
    }
  }

  @Override
  public final PoiDao poiDao() {
    if (_poiDaoImpl != null) {
      return _poiDaoImpl;
    } else {
      synchronized(this) {
        if(_poiDaoImpl == null) {
          _poiDaoImpl = new PoiDaoImpl(this);
        }
        return _poiDaoImpl;
      }
    }
  }

  @Override
  public final TermDao termDao() {
    if (_termDaoImpl != null) {
      return _termDaoImpl;
    } else {
      synchronized(this) {
        if(_termDaoImpl == null) {
          _termDaoImpl = new TermDaoImpl(this);
        }
        return _termDaoImpl;
      }
    }
  }
}
