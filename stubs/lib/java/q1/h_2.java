/*
 * Stand-in under the shrunk build's name for Room's androidx.room.InvalidationTracker, handing on
 * to room-runtime.
 */
package q1;

import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public final class h_2 extends InvalidationTracker {

    public h_2(RoomDatabase database, Map<String, String> shadowTablesMap,
            Map<String, Set<String>> viewTables, String... tableNames) {
        super(database, shadowTablesMap, viewTables, tableNames);
    }

    /** createLiveData(tableNames, false, computeFunction) */
    public final <T> LiveData<T> b(String[] tableNames, Callable<T> computeFunction) {
        return createLiveData(tableNames, false, computeFunction);
    }
}
