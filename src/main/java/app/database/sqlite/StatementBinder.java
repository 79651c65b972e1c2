/*
 * Binds positional arguments. bindLong and bindDouble take the value first; bindNull, bindString
 * and bindBlob take the index first.
 */
package app.database.sqlite;

import java.io.Closeable;

public interface StatementBinder extends Closeable {

    void bindNull(int index);

    void bindLong(long value, int index);

    void bindDouble(double value, int index);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);
}
