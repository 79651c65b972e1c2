/*
 * Stand-in under the shrunk build's name for Room's androidx.room.paging.LimitOffsetDataSource,
 * handing on to room-runtime; e is convertRows.
 */
package s1;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

public abstract class b_2<T> extends LimitOffsetDataSource<T> {

    protected b_2(RoomDatabase db, SupportSQLiteQuery query, String... tables) {
        super(db, query, false, tables);
    }

    /** convertRows */
    public abstract List<T> e(Cursor cursor);

    @Override
    protected final List<T> convertRows(Cursor cursor) {
        return e(cursor);
    }
}
