/*
 * Deletes hike rows by id: createQuery supplies the DELETE statement and bind fills its single
 * placeholder from hike.id, so no other field affects which row is removed.
 */
package app.hike;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HikeDeletionAdapter extends EntityDeletionOrUpdateAdapter<Hike> {
    public HikeDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `hikes` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Hike hike) {
        stmt.bindLong(1, hike.id);
    }

}
