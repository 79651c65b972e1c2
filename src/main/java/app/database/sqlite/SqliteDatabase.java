/*
 * A closeable SQLite handle offering raw SQL, compiled statements, cursor queries built from a
 * DatabaseConfig (optionally cancellable) and transactions. The transaction methods follow
 * Android's pattern: begin, mark the transaction successful, then end it.
 */
package app.database.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SqliteDatabase extends Closeable
{
    void beginTransaction();

    void endTransaction();

    void execSQL(String sql);

    SqliteStatement compileStatement(String query);

    Cursor query(DatabaseConfig config, CancellationSignal signal);

    Cursor query(DatabaseConfig config);

    Cursor query(String sql);

    void beginTransactionNonExclusive();

    void setTransactionSuccessful();

    boolean isWriteAheadLoggingEnabled();

    boolean inTransaction();

    boolean isOpen();
}
