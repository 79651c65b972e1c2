/*
 * Stand-in under the name the Room-generated POI code uses (dbutil.Queries) for Room's
 * androidx.room.util.DBUtil.query, handing on to room-runtime.
 */
package dbutil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class Queries {

    private Queries() {
    }

    /** DBUtil.query(db, query, false, null) */
    public static Cursor query(RoomDatabase db, SupportSQLiteQuery query) {
        return DBUtil.query(db, query, false, null);
    }
}
