/*
 * Stand-in under the shrunk build's name for androidx.sqlite's FrameworkSQLiteDatabase, the
 * database Room hands to table creation, validation and migrations (see w1.a_2).
 */
package x1;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class c_2 extends w1.a_2 {

    public c_2(SupportSQLiteDatabase database) {
        super(database);
    }
}
