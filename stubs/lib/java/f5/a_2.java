/*
 * Stand-in under the shrunk build's name for Room's androidx.room.util.DBUtil.query, handing on to
 * room-runtime.
 */
package f5;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class a_2 {

    private a_2() {
    }

    /** DBUtil.query(db, query, false, null) */
    public static Cursor w(RoomDatabase db, SupportSQLiteQuery query) {
        return DBUtil.query(db, query, false, null);
    }
}
