/*
 * Stand-in under the name the Room-generated POI code uses (store.EntityAdapter) for Room's
 * androidx.room.EntityInsertionAdapter and EntityDeletionOrUpdateAdapter, which the shrunk build
 * merged into one class; handing on to room-runtime through store.SharedStatement.
 */
package store;

import androidx.room.RoomDatabase;

import sqlite.Statement;

public abstract class EntityAdapter extends SharedStatement {

    /**
     * @param classId the shrunk build's id of the merged class: 1 for an insertion adapter, 0 for a
     *                deletion or update adapter. Nothing here depends on it.
     */
    public EntityAdapter(RoomDatabase database, int classId) {
        super(database);
    }

    public abstract void bind(Statement statement, Object entity);

    /** EntityDeletionOrUpdateAdapter.handle: binds the entity, runs the statement, releases it. */
    public final int handle(Object entity) {
        final Statement statement = acquire();
        try {
            bind(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }
}
