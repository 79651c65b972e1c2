/*
 * Stand-in under the shrunk build's name for androidx.sqlite's SupportSQLiteDatabase: a thin
 * wrapper handing the calls the Room-generated code makes on to the real database.
 */
package w1;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class a_2 {

    public final SupportSQLiteDatabase database;

    public a_2(SupportSQLiteDatabase database) {
        this.database = database;
    }

    /** execSQL */
    public final void p(String sql) {
        database.execSQL(sql);
    }

    /** query */
    public final Cursor p0(String query) {
        return database.query(query);
    }

    /** inTransaction */
    public final boolean G() {
        return database.inTransaction();
    }
}
