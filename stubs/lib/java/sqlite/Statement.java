/*
 * Stand-in under the name the Room-generated POI code uses (sqlite.Statement) for androidx.sqlite's
 * SupportSQLiteStatement: a thin wrapper handing on to the real statement. As the shrunk build
 * left them, bindLong and bindDouble take the value first and the index last.
 */
package sqlite;

import androidx.sqlite.db.SupportSQLiteStatement;

public class Statement {

    public final SupportSQLiteStatement statement;

    public Statement(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public final void bindNull(int index) {
        statement.bindNull(index);
    }

    public final void bindLong(long value, int index) {
        statement.bindLong(index, value);
    }

    public final void bindDouble(double value, int index) {
        statement.bindDouble(index, value);
    }

    public final void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public final long executeInsert() {
        return statement.executeInsert();
    }

    public final int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
