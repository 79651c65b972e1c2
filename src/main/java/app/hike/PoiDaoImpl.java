/*
 * Reads and writes the pois table through a HikeDatabase on behalf of the PoiDao interface. Each
 * read method acquires a pooled query, binds its arguments and runs it. It maps each cursor row
 * onto a new PointOfInterest with the same ten-column mapping, then closes the cursor and releases
 * the query in a finally block. Each write method runs one prepared statement (insert, update or
 * clear) inside its own transaction. replaceAll wraps the interface's delete-then-insert sequence
 * in an outer transaction that those inner transactions join. The adapters and the clear statement
 * are built once in the constructor and shared by every call on this object.
 */
package app.hike;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvezo.cuneotrekking.persistence.HikeDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Unchecked casts are needed because the interface passes raw ArrayList and List types;
 * getPoisByIds treats each element of ids as a Long.
 */
@SuppressWarnings("unchecked")
public final class PoiDaoImpl implements PoiDao {
    /**
     * Used by every query and transaction here; the adapters and the clear statement are built
     * against this same instance.
     */
    public final RoomDatabase database;

    /**
     * Holds the INSERT OR REPLACE statement; insert acquires and releases it around each row.
     */
    public final PoiInsertionAdapter poiInsertionAdapter;

    /**
     * Runs the per-row UPDATE matched by id for update.
     */
    public final PoiUpdateAdapter poiUpdateAdapter;

    /**
     * Holds the DELETE FROM pois statement that deleteAll executes.
     */
    public final PoiClearStatement clearStatement;

    /**
     * The database is stored and handed to each adapter, so all statements compile against one
     * database.
     */
    public PoiDaoImpl(HikeDatabase __db) {
        this.database = __db;
        this.poiInsertionAdapter = new PoiInsertionAdapter(__db);
        // The deletion adapter is created but not kept; no method deletes a single poi.
        new PoiDeletionAdapter(__db);
        this.poiUpdateAdapter = new PoiUpdateAdapter(__db);
        this.clearStatement = new PoiClearStatement(__db);
    }

    /**
     * Returns each row whose active_geofencing is 1, with no ordering and no limit, so the list
     * order is whatever SQLite yields; an empty table gives an empty list.
     */
    @Override
    public final ArrayList getActivePois() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pois WHERE active_geofencing = 1", 0);
        // Throws if the calling thread is inside a suspending transaction, where this blocking
        // query may not run.
        database.assertNotSuspendingTransaction();
        // false asks for the live cursor rather than a copy, and null means no cancellation signal
        // is used.
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop; a missing column throws
            // rather than reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfActiveGeofencing = CursorUtil.getColumnIndexOrThrow(_cursor, "active_geofencing");
            final int _cursorIndexOfAlternateTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_title");
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // Presized to the row count so the list does not need to grow while rows are added.
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PointOfInterest _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                // Text columns may be NULL and map to a null field; the numeric columns below are
                // read without a NULL check.
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final boolean _tmpActiveGeofencing;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfActiveGeofencing);
                // Stored as an integer, so any nonzero value reads as true, matching the 1 or 0
                // written by the insertion and update adapters.
                _tmpActiveGeofencing = _tmp != 0;
                final String _tmpAlternateTitle;
                if (_cursor.isNull(_cursorIndexOfAlternateTitle)) {
                    _tmpAlternateTitle = null;
                } else {
                    _tmpAlternateTitle = _cursor.getString(_cursorIndexOfAlternateTitle);
                }
                final int _tmpAltitude;
                _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
                final double _tmpDistance;
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final float _tmpRadius;
                _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                // Each row gets a new object, filled only after all of its columns have been read.
                _item = new PointOfInterest();
                _item.id = _tmpId;
                _item.title = _tmpTitle;
                _item.activeGeofencing = _tmpActiveGeofencing;
                _item.alternateTitle = _tmpAlternateTitle;
                _item.altitude = _tmpAltitude;
                _item.distance = _tmpDistance;
                _item.latitude = _tmpLatitude;
                _item.longitude = _tmpLongitude;
                _item.radius = _tmpRadius;
                _item.type = _tmpType;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, and both steps run even
            // if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one row by id and returns null when none matches; if several rows matched, only the
     * first would be mapped.
     */
    @Override
    public final PointOfInterest getPoiById(final long poiId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pois WHERE id = ?", 1);
        int _argIndex = 1;
        // Placeholder indexes start at 1, not 0.
        _statement.bindLong(_argIndex, poiId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfActiveGeofencing = CursorUtil.getColumnIndexOrThrow(_cursor, "active_geofencing");
            final int _cursorIndexOfAlternateTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_title");
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final PointOfInterest _result;
            // moveToFirst returns false on an empty result, which selects the null branch.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final boolean _tmpActiveGeofencing;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfActiveGeofencing);
                _tmpActiveGeofencing = _tmp != 0;
                final String _tmpAlternateTitle;
                if (_cursor.isNull(_cursorIndexOfAlternateTitle)) {
                    _tmpAlternateTitle = null;
                } else {
                    _tmpAlternateTitle = _cursor.getString(_cursorIndexOfAlternateTitle);
                }
                final int _tmpAltitude;
                _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
                final double _tmpDistance;
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final float _tmpRadius;
                _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _result = new PointOfInterest();
                _result.id = _tmpId;
                _result.title = _tmpTitle;
                _result.activeGeofencing = _tmpActiveGeofencing;
                _result.alternateTitle = _tmpAlternateTitle;
                _result.altitude = _tmpAltitude;
                _result.distance = _tmpDistance;
                _result.latitude = _tmpLatitude;
                _result.longitude = _tmpLongitude;
                _result.radius = _tmpRadius;
                _result.type = _tmpType;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the default replacement inside a single transaction.
     */
    @Override
    public final void replaceAll(final ArrayList pois) {
        // Because the outer transaction opens first, the transactions in deleteAll and insert nest
        // inside it. A failure in any insert then rolls back the delete as well, and the old rows
        // survive. Such a failure includes a ClassCastException on an element that is not a
        // PointOfInterest.
        database.beginTransaction();
        try {
            PoiDao.super.replaceAll(pois);
            // Marked successful only after every insert has returned; endTransaction then commits,
            // and without this mark it rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Fetches the rows whose id is in ids, ordered by distance rather than by input order. For ids
     * [3, 7, 9] the SQL becomes SELECT * FROM pois WHERE id IN (?,?,?) ORDER BY distance ASC, with
     * 3, 7 and 9 bound at indexes 1 to 3. Ids with no row are skipped, and duplicate ids still
     * return each row once.
     */
    @Override
    public final ArrayList getPoisByIds(final List ids) {
        final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM pois WHERE id IN (");
        final int _inputSize = ids.size();
        for (int i = 0; i < _inputSize; i++) {
            _stringBuilder.append("?");
            // A comma follows every placeholder but the last; an empty list leaves IN (), which
            // SQLite accepts and which matches no row.
            if (i < _inputSize - 1) {
                _stringBuilder.append(",");
            }
        }
        _stringBuilder.append(") ORDER BY distance ASC");
        final String _sql = _stringBuilder.toString();
        // One bound argument per placeholder, so the count equals the list size.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Each element is cast to Long; an element of another type throws ClassCastException
        // before any query runs.
        for (Long _item : (List<Long>) ids) {
            // A null element is bound as NULL, and comparing id with NULL never matches, so it
            // adds no row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfActiveGeofencing = CursorUtil.getColumnIndexOrThrow(_cursor, "active_geofencing");
            final int _cursorIndexOfAlternateTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_title");
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // Rows arrive nearest first, so the list keeps the SQL ordering.
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PointOfInterest _item_1;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final boolean _tmpActiveGeofencing;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfActiveGeofencing);
                _tmpActiveGeofencing = _tmp != 0;
                final String _tmpAlternateTitle;
                if (_cursor.isNull(_cursorIndexOfAlternateTitle)) {
                    _tmpAlternateTitle = null;
                } else {
                    _tmpAlternateTitle = _cursor.getString(_cursorIndexOfAlternateTitle);
                }
                final int _tmpAltitude;
                _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
                final double _tmpDistance;
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final float _tmpRadius;
                _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item_1 = new PointOfInterest();
                _item_1.id = _tmpId;
                _item_1.title = _tmpTitle;
                _item_1.activeGeofencing = _tmpActiveGeofencing;
                _item_1.alternateTitle = _tmpAlternateTitle;
                _item_1.altitude = _tmpAltitude;
                _item_1.distance = _tmpDistance;
                _item_1.latitude = _tmpLatitude;
                _item_1.longitude = _tmpLongitude;
                _item_1.radius = _tmpRadius;
                _item_1.type = _tmpType;
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Overwrites every column of the row whose id equals poi.id. handle returns an affected-row
     * count, which is ignored here, so an id with no row changes nothing and raises no error.
     */
    @Override
    public final void update(final PointOfInterest poi) {
        database.assertNotSuspendingTransaction();
        // This is the method's own transaction; inside replaceAll or another open transaction it
        // nests into that one.
        database.beginTransaction();
        try {
            poiUpdateAdapter.handle(poi);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes one row with INSERT OR REPLACE, so a row that conflicts with an existing one on a
     * unique constraint replaces it instead of failing.
     */
    @Override
    public final void insert(final PointOfInterest poi) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The shared statement is held only for this call and is released in the finally
            // block, even when binding or executing throws, so later inserts can reuse it.
            final SupportSQLiteStatement _stmt = poiInsertionAdapter.acquire();
            try {
                poiInsertionAdapter.bind(_stmt, poi);
                _stmt.executeInsert();
            } finally {
                poiInsertionAdapter.release(_stmt);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes every row of pois in one transaction; on an empty table it deletes nothing and
     * succeeds.
     */
    @Override
    public final void deleteAll() {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released only after endTransaction, so the statement
        // is held until the delete is committed or rolled back.
        final SupportSQLiteStatement _stmt = clearStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearStatement.release(_stmt);
        }
    }

    /**
     * Both values are bound as parameters: active_geofencing must equal exactly 1, and the list is
     * capped by the LIMIT value. Rows with equal distance come back in no fixed order.
     */
    @Override
    public final ArrayList getTopActivePois() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pois WHERE active_geofencing = ? ORDER BY distance ASC LIMIT ?", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, 1);
        _argIndex = 2;
        _statement.bindLong(_argIndex, 100);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfActiveGeofencing = CursorUtil.getColumnIndexOrThrow(_cursor, "active_geofencing");
            final int _cursorIndexOfAlternateTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_title");
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final ArrayList _result = new ArrayList(_cursor.getCount());
            // Rows arrive sorted by distance, and appending them in turn keeps the nearest first.
            while (_cursor.moveToNext()) {
                final PointOfInterest _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final boolean _tmpActiveGeofencing;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfActiveGeofencing);
                _tmpActiveGeofencing = _tmp != 0;
                final String _tmpAlternateTitle;
                if (_cursor.isNull(_cursorIndexOfAlternateTitle)) {
                    _tmpAlternateTitle = null;
                } else {
                    _tmpAlternateTitle = _cursor.getString(_cursorIndexOfAlternateTitle);
                }
                final int _tmpAltitude;
                _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
                final double _tmpDistance;
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final float _tmpRadius;
                _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item = new PointOfInterest();
                _item.id = _tmpId;
                _item.title = _tmpTitle;
                _item.activeGeofencing = _tmpActiveGeofencing;
                _item.alternateTitle = _tmpAlternateTitle;
                _item.altitude = _tmpAltitude;
                _item.distance = _tmpDistance;
                _item.latitude = _tmpLatitude;
                _item.longitude = _tmpLongitude;
                _item.radius = _tmpRadius;
                _item.type = _tmpType;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when mapping throws, so the pooled query always returns to the pool.
            _cursor.close();
            _statement.release();
        }
    }
}
