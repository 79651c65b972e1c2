/*
 * Stand-in under the shrunk build's name for androidx.sqlite's SupportSQLiteStatement: the same
 * wrapper as sqlite.Statement, with the short names the Room-generated hike and check-in code calls.
 */
package w1;

import androidx.sqlite.db.SupportSQLiteStatement;

import sqlite.Statement;

public final class e_2 extends Statement {

    public e_2(SupportSQLiteStatement statement) {
        super(statement);
    }

    /** bindNull */
    public final void A(int index) {
        bindNull(index);
    }

    /** bindLong, value first */
    public final void F(long value, int index) {
        bindLong(value, index);
    }

    /** bindDouble, value first */
    public final void w(double value, int index) {
        bindDouble(value, index);
    }

    /** bindString */
    public final void q(int index, String value) {
        bindString(index, value);
    }

    /** executeInsert */
    public final long o0() {
        return executeInsert();
    }

    /** executeUpdateDelete */
    public final int x() {
        return executeUpdateDelete();
    }
}
