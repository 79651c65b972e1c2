/*
 * Stand-in under the name the Room-generated POI code uses (store.Database) for Room's
 * androidx.room.RoomDatabase, handing on to room-runtime. The shrunk build's other name for the
 * same class, q1.m_2, extends it.
 */
package store;

import androidx.room.RoomDatabase;

public abstract class Database extends RoomDatabase {

    /** assertNotSuspendingTransaction */
    public final void checkAccess() {
        assertNotSuspendingTransaction();
    }
}
