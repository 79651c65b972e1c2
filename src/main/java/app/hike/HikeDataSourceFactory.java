package app.hike;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Creates a new paged source over SELECT * FROM hikes each time create is called, all sharing one
 * statement.
 */
public final class HikeDataSourceFactory  extends  DataSource.Factory<Integer,Hike> {

    public final RoomSQLiteQuery statement;
    public final HikeDaoImpl dao;

    public HikeDataSourceFactory(HikeDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final DataSource<Integer, Hike> create() {
        RoomDatabase db = this.dao.database;
        // Listing the hikes table lets the paged source react when that table changes.
        String[] tables = {"hikes"};
        RoomSQLiteQuery query = this.statement;
        return new HikeCursorConverter(db, query, tables);
    }
}
