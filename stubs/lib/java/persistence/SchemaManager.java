package persistence;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for datatransport's (package-private) SchemaManager under the shrunk build's name: the
 * SQLiteOpenHelper of the event store.
 */
public abstract class SchemaManager extends SQLiteOpenHelper {

    public SchemaManager(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
