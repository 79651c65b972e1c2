/*
 * Stand-in under the name the Room-generated POI code uses (store.SharedStatement) for Room's
 * androidx.room.SharedSQLiteStatement, handing on to room-runtime. Its statements come wrapped
 * (w1.e_2, a sqlite.Statement); a() and d() are the shrunk build's names for acquire and release.
 */
package store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import sqlite.Statement;
import w1.e_2;

public abstract class SharedStatement {

    private final SharedSQLiteStatement shared;

    public SharedStatement(RoomDatabase database) {
        shared = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return SharedStatement.this.createQuery();
            }
        };
    }

    public abstract String createQuery();

    public final e_2 acquire() {
        return new e_2(shared.acquire());
    }

    public final void release(Statement statement) {
        shared.release(statement.statement);
    }

    /** acquire */
    public final e_2 a() {
        return acquire();
    }

    /** release */
    public final void d(Statement statement) {
        release(statement);
    }
}
