/*
 * Stand-in under the shrunk build's name for Room's androidx.room.migration.Migration, handing on
 * to room-runtime.
 */
package r1;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import x1.c_2;

public abstract class a_2 extends Migration {

    public a_2(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /** migrate */
    public abstract void a(c_2 db);

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        a(new c_2(database));
    }
}
