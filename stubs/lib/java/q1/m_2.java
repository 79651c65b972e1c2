/*
 * Stand-in under the shrunk build's name for Room's androidx.room.RoomDatabase, handing on to
 * room-runtime: the short names the generated DAOs call, and the overrides HikeDatabase_Impl makes
 * under their short names (d, e, g, i, j).
 */
package q1;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.migration.Migration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import store.Database;

public abstract class m_2 extends Database {

    /**
     * getInvalidationTracker(); set while RoomDatabase's constructor asks for the tracker, so it has
     * no initializer of its own.
     */
    public h_2 e;

    /** assertNotMainThread */
    public final void a() {
        assertNotMainThread();
    }

    /** assertNotSuspendingTransaction */
    public final void b() {
        assertNotSuspendingTransaction();
    }

    /** beginTransaction */
    public final void c() {
        beginTransaction();
    }

    /** setTransactionSuccessful */
    public final void m() {
        setTransactionSuccessful();
    }

    /** endTransaction */
    public final void k() {
        endTransaction();
    }

    /** clearAllTables */
    public abstract void d();

    /** createInvalidationTracker */
    public abstract h_2 e();

    /** getAutoMigrations (room-runtime 2.4) */
    public abstract List g(LinkedHashMap autoMigrationSpecs);

    /** getRequiredAutoMigrationSpecs (room-runtime 2.4) */
    public abstract Set i();

    /** getRequiredTypeConverters */
    public abstract Map<Class<?>, List<Class<?>>> j();

    @Override
    public final void clearAllTables() {
        d();
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        e = e();
        return e;
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return j();
    }

    /**
     * Adds the auto-migrations before Room sets up, as room-runtime 2.4's init does; 2.3.0 has no
     * such step.
     */
    @Override
    public void init(DatabaseConfiguration configuration) {
        for (Object migration : g(new LinkedHashMap())) {
            configuration.migrationContainer.addMigrations((Migration) migration);
        }
        super.init(configuration);
    }
}
