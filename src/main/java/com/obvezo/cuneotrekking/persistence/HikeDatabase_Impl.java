package com.obvezo.cuneotrekking.persistence;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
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
import app.hike.CreateTablesCallback;
import app.hike.HikeDao;
import app.hike.HikeDaoImpl;
import app.hike.PoiDao;
import app.hike.PoiDaoImpl;
import dao.TermDao;
import dao.TermDaoImpl;

import q1.n_2;

public final class HikeDatabase_Impl extends HikeDatabase {
  public volatile HikeDaoImpl _hikeDaoImpl;

  public volatile TermDaoImpl _termDaoImpl;

  public volatile PoiDaoImpl _poiDaoImpl;

  public volatile CheckinDaoImpl _checkinDaoImpl;

  /**
   * Clears every table in one transaction, then checkpoints the write-ahead log and vacuums so the
   * deleted rows leave the file.
   */
  @Override
  public final void clearAllTables() {
    super.assertNotMainThread();
    final w1.a_2 _db = new w1.a_2(super.getOpenHelper().getWritableDatabase());
    // All four deletes commit together; if one throws, the finally block still ends the
    // transaction and none of them is kept.
    try {
      super.beginTransaction();
      _db.p("DELETE FROM `hikes`");
      _db.p("DELETE FROM `terms`");
      _db.p("DELETE FROM `pois`");
      _db.p("DELETE FROM `checkins`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction comes first, because the checkpoint and VACUUM cannot run while one
      // is open.
      super.endTransaction();
      _db.p0("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when one is still active here.
      if (!_db.G()) {
        _db.p("VACUUM");
      }
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so both maps start empty; the four names list every table
    // this database tracks.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "hikes","terms","pois","checkins");
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final n_2 _openCallback = new n_2(configuration, new n_2.a_2(9) {
      @Override
      public final void a(x1.c_2 _db) {
        // Table schemas must match the column checks in the validation callback below exactly, or
        // opening the database reports a mismatch.
        _db.p("CREATE TABLE IF NOT EXISTS `hikes` (`id` INTEGER NOT NULL, `title` TEXT, `image_url` TEXT, `link` TEXT, `gpx` TEXT, `map` TEXT, `bookmarked` INTEGER NOT NULL, `current_user_can_read` INTEGER NOT NULL, `short_description` TEXT, `ascent` INTEGER NOT NULL, `descent` INTEGER NOT NULL, `distance` REAL NOT NULL, `starting_altitude` INTEGER NOT NULL, `max_altitude` INTEGER NOT NULL, `circular` INTEGER NOT NULL, `dogs_allowed` INTEGER NOT NULL, `starting_latitude` REAL NOT NULL, `starting_longitude` REAL NOT NULL, `difficulty` TEXT, `area` TEXT, `equipment` TEXT, `point_of_interest` TEXT, `reserved_to_supporter` INTEGER NOT NULL, `route_type_icon` TEXT, `alerts` TEXT, PRIMARY KEY(`id`))");
        _db.p("CREATE TABLE IF NOT EXISTS `terms` (`id` INTEGER NOT NULL, `name` TEXT, `slug` TEXT, `taxonomy` TEXT, `term_order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.p("CREATE TABLE IF NOT EXISTS `pois` (`id` INTEGER NOT NULL, `title` TEXT, `active_geofencing` INTEGER NOT NULL, `alternate_title` TEXT, `altitude` INTEGER NOT NULL, `distance` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` REAL NOT NULL, `type` TEXT, PRIMARY KEY(`id`))");
        _db.p("CREATE TABLE IF NOT EXISTS `checkins` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `poi_id` INTEGER NOT NULL, `poi_title` TEXT, `content` TEXT, `rating` INTEGER NOT NULL, `sent` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
        _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema identity hash; it must change whenever any table definition
        // changes, or an outdated file may be accepted.
        _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '86af0d089e729ffa480eefcd70ee084e')");
      }

      @Override
      public final n_2.b_2 b(x1.c_2 _db) {
        // Expected hikes layout: id is the only primary key column, boolean-like flags are NOT
        // NULL INTEGER and text fields are nullable.
        final HashMap<String, t1.a_2.a_3> _columnsHikes = new HashMap<String, t1.a_2.a_3>(25);
        _columnsHikes.put("id", new t1.a_2.a_3("id", "INTEGER", true, 1, null, 1));
        _columnsHikes.put("title", new t1.a_2.a_3("title", "TEXT", false, 0, null, 1));
        _columnsHikes.put("image_url", new t1.a_2.a_3("image_url", "TEXT", false, 0, null, 1));
        _columnsHikes.put("link", new t1.a_2.a_3("link", "TEXT", false, 0, null, 1));
        _columnsHikes.put("gpx", new t1.a_2.a_3("gpx", "TEXT", false, 0, null, 1));
        _columnsHikes.put("map", new t1.a_2.a_3("map", "TEXT", false, 0, null, 1));
        _columnsHikes.put("bookmarked", new t1.a_2.a_3("bookmarked", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("current_user_can_read", new t1.a_2.a_3("current_user_can_read", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("short_description", new t1.a_2.a_3("short_description", "TEXT", false, 0, null, 1));
        _columnsHikes.put("ascent", new t1.a_2.a_3("ascent", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("descent", new t1.a_2.a_3("descent", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("distance", new t1.a_2.a_3("distance", "REAL", true, 0, null, 1));
        _columnsHikes.put("starting_altitude", new t1.a_2.a_3("starting_altitude", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("max_altitude", new t1.a_2.a_3("max_altitude", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("circular", new t1.a_2.a_3("circular", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("dogs_allowed", new t1.a_2.a_3("dogs_allowed", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("starting_latitude", new t1.a_2.a_3("starting_latitude", "REAL", true, 0, null, 1));
        _columnsHikes.put("starting_longitude", new t1.a_2.a_3("starting_longitude", "REAL", true, 0, null, 1));
        _columnsHikes.put("difficulty", new t1.a_2.a_3("difficulty", "TEXT", false, 0, null, 1));
        _columnsHikes.put("area", new t1.a_2.a_3("area", "TEXT", false, 0, null, 1));
        _columnsHikes.put("equipment", new t1.a_2.a_3("equipment", "TEXT", false, 0, null, 1));
        _columnsHikes.put("point_of_interest", new t1.a_2.a_3("point_of_interest", "TEXT", false, 0, null, 1));
        _columnsHikes.put("reserved_to_supporter", new t1.a_2.a_3("reserved_to_supporter", "INTEGER", true, 0, null, 1));
        _columnsHikes.put("route_type_icon", new t1.a_2.a_3("route_type_icon", "TEXT", false, 0, null, 1));
        _columnsHikes.put("alerts", new t1.a_2.a_3("alerts", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysHikes = new HashSet<>(0);
        final HashSet _indicesHikes = new HashSet<>(0);
        final t1.a_2 _infoHikes = new t1.a_2("hikes", _columnsHikes, _foreignKeysHikes, _indicesHikes);
        // The live schema is read from the open database and compared in full; the first table
        // that differs stops validation and returns the expected and found descriptions.
        final t1.a_2 _existingHikes = t1.a_2.a(_db, "hikes");
        if (! _infoHikes.equals(_existingHikes)) {
          return new n_2.b_2("hikes(com.obvezo.cuneotrekking.persistence.Hike).\n"
                  + " Expected:\n" + _infoHikes + "\n"
                  + " Found:\n" + _existingHikes, false);
        }
        // Terms has five columns with id as primary key; term_order is required, the text fields
        // may be null.
        final HashMap<String, t1.a_2.a_3> _columnsTerms = new HashMap<String, t1.a_2.a_3>(5);
        _columnsTerms.put("id", new t1.a_2.a_3("id", "INTEGER", true, 1, null, 1));
        _columnsTerms.put("name", new t1.a_2.a_3("name", "TEXT", false, 0, null, 1));
        _columnsTerms.put("slug", new t1.a_2.a_3("slug", "TEXT", false, 0, null, 1));
        _columnsTerms.put("taxonomy", new t1.a_2.a_3("taxonomy", "TEXT", false, 0, null, 1));
        _columnsTerms.put("term_order", new t1.a_2.a_3("term_order", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTerms = new HashSet<>(0);
        final HashSet _indicesTerms = new HashSet<>(0);
        final t1.a_2 _infoTerms = new t1.a_2("terms", _columnsTerms, _foreignKeysTerms, _indicesTerms);
        final t1.a_2 _existingTerms = t1.a_2.a(_db, "terms");
        if (! _infoTerms.equals(_existingTerms)) {
          return new n_2.b_2("terms(com.obvezo.cuneotrekking.persistence.Term).\n"
                  + " Expected:\n" + _infoTerms + "\n"
                  + " Found:\n" + _existingTerms, false);
        }
        // Pois stores geofence radius and distance as required REAL values and type as nullable
        // text.
        final HashMap<String, t1.a_2.a_3> _columnsPois = new HashMap<String, t1.a_2.a_3>(10);
        _columnsPois.put("id", new t1.a_2.a_3("id", "INTEGER", true, 1, null, 1));
        _columnsPois.put("title", new t1.a_2.a_3("title", "TEXT", false, 0, null, 1));
        _columnsPois.put("active_geofencing", new t1.a_2.a_3("active_geofencing", "INTEGER", true, 0, null, 1));
        _columnsPois.put("alternate_title", new t1.a_2.a_3("alternate_title", "TEXT", false, 0, null, 1));
        _columnsPois.put("altitude", new t1.a_2.a_3("altitude", "INTEGER", true, 0, null, 1));
        _columnsPois.put("distance", new t1.a_2.a_3("distance", "REAL", true, 0, null, 1));
        _columnsPois.put("latitude", new t1.a_2.a_3("latitude", "REAL", true, 0, null, 1));
        _columnsPois.put("longitude", new t1.a_2.a_3("longitude", "REAL", true, 0, null, 1));
        _columnsPois.put("radius", new t1.a_2.a_3("radius", "REAL", true, 0, null, 1));
        _columnsPois.put("type", new t1.a_2.a_3("type", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPois = new HashSet<>(0);
        final HashSet _indicesPois = new HashSet<>(0);
        final t1.a_2 _infoPois = new t1.a_2("pois", _columnsPois, _foreignKeysPois, _indicesPois);
        final t1.a_2 _existingPois = t1.a_2.a(_db, "pois");
        if (! _infoPois.equals(_existingPois)) {
          return new n_2.b_2("pois(com.obvezo.cuneotrekking.persistence.Poi).\n"
                  + " Expected:\n" + _infoPois + "\n"
                  + " Found:\n" + _existingPois, false);
        }
        // Checkins uses an autoincrementing id, so new rows need no id from the caller.
        final HashMap<String, t1.a_2.a_3> _columnsCheckins = new HashMap<String, t1.a_2.a_3>(7);
        _columnsCheckins.put("id", new t1.a_2.a_3("id", "INTEGER", true, 1, null, 1));
        _columnsCheckins.put("poi_id", new t1.a_2.a_3("poi_id", "INTEGER", true, 0, null, 1));
        _columnsCheckins.put("poi_title", new t1.a_2.a_3("poi_title", "TEXT", false, 0, null, 1));
        _columnsCheckins.put("content", new t1.a_2.a_3("content", "TEXT", false, 0, null, 1));
        _columnsCheckins.put("rating", new t1.a_2.a_3("rating", "INTEGER", true, 0, null, 1));
        _columnsCheckins.put("sent", new t1.a_2.a_3("sent", "INTEGER", true, 0, null, 1));
        _columnsCheckins.put("timestamp", new t1.a_2.a_3("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysCheckins = new HashSet<>(0);
        final HashSet _indicesCheckins = new HashSet<>(0);
        final t1.a_2 _infoCheckins = new t1.a_2("checkins", _columnsCheckins, _foreignKeysCheckins, _indicesCheckins);
        final t1.a_2 _existingCheckins = t1.a_2.a(_db, "checkins");
        if (! _infoCheckins.equals(_existingCheckins)) {
          return new n_2.b_2("checkins(com.obvezo.cuneotrekking.persistence.Checkin).\n"
                  + " Expected:\n" + _infoCheckins + "\n"
                  + " Found:\n" + _existingCheckins, false);
        }
        // Reached only when all four tables match their expected layouts.
        return new n_2.b_2(null, true);
      }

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
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(_context).name(configuration.name).callback(_openCallback).build();
    // The open helper comes from the factory supplied in the configuration, with the callback
    // above handling create and validation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    // Migrations are returned in version order, from 7 to 8 then 8 to 9, so an old file can be
    // upgraded step by step.
    return Arrays.asList(new r1.a_2[]{new CreateTablesCallback(7, 8), new DropBookmarksMigration()});
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed, so an empty set is returned.
    return new HashSet<>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO is registered with no type converters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HikeDao.class, Collections.emptyList());
    _typeConvertersMap.put(TermDao.class, Collections.emptyList());
    _typeConvertersMap.put(PoiDao.class, Collections.emptyList());
    _typeConvertersMap.put(CheckinDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * Double-checked locking: the volatile field lets the fast path skip the lock, and the second
   * check inside it ensures only one instance is ever created.
   */
  @Override
  public final CheckinDao checkinDao() {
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

  /**
   * Same lazy single-instance pattern as checkinDao.
   */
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

  /**
   * Same lazy single-instance pattern as checkinDao.
   */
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

  /**
   * Same lazy single-instance pattern as checkinDao.
   */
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
