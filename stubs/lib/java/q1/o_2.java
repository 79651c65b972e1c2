/*
 * Stand-in under the shrunk build's name for Room's androidx.room.RoomSQLiteQuery: store.QueryStatement
 * with the short names the Room-generated hike and check-in code calls.
 */
package q1;

import androidx.room.RoomSQLiteQuery;

import store.QueryStatement;

public final class o_2 extends QueryStatement {

    private o_2(RoomSQLiteQuery query) {
        super(query);
    }

    /** acquire, argument count first */
    public static o_2 a(int argCount, String sql) {
        return new o_2(RoomSQLiteQuery.acquire(sql, argCount));
    }

    /** bindLong, value first */
    public final void F(long value, int index) {
        bindLong(value, index);
    }

    /** bindDouble, value first */
    public final void w(double value, int index) {
        bindDouble(value, index);
    }

    /** release */
    public final void l() {
        release();
    }
}
