/*
 * Stand-in under the name the Room-generated POI code uses (store.QueryStatement) for Room's
 * androidx.room.RoomSQLiteQuery: a thin wrapper handing on to a pooled RoomSQLiteQuery. As the
 * shrunk build left them, acquire takes the argument count first, and bindLong and bindDouble take
 * the value first.
 */
package store;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public class QueryStatement implements SupportSQLiteQuery {

    public final RoomSQLiteQuery query;

    protected QueryStatement(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static QueryStatement acquire(int argCount, String sql) {
        return new QueryStatement(RoomSQLiteQuery.acquire(sql, argCount));
    }

    public final void bindNull(int index) {
        query.bindNull(index);
    }

    public final void bindLong(long value, int index) {
        query.bindLong(index, value);
    }

    public final void bindDouble(double value, int index) {
        query.bindDouble(index, value);
    }

    public final void release() {
        query.release();
    }

    @Override
    public final String getSql() {
        return query.getSql();
    }

    @Override
    public final int getArgCount() {
        return query.getArgCount();
    }

    @Override
    public final void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }
}
