/*
 * Stand-in under the shrunk build's name for Room's EntityInsertionAdapter and
 * EntityDeletionOrUpdateAdapter (merged into one class by the shrunk build): store.EntityAdapter
 * with the short names the Room-generated hike and check-in adapters use.
 */
package q1;

import androidx.room.RoomDatabase;

import sqlite.Statement;
import store.EntityAdapter;
import w1.e_2;

public abstract class d_2 extends EntityAdapter {

    public d_2(RoomDatabase database, int classId) {
        super(database, classId);
    }

    /** createQuery */
    public abstract String c();

    /** bind */
    public abstract void e(e_2 statement, Object entity);

    @Override
    public final String createQuery() {
        return c();
    }

    @Override
    public final void bind(Statement statement, Object entity) {
        e((e_2) statement, entity);
    }

    /** handle */
    public final int f(Object entity) {
        return handle(entity);
    }
}
