/*
 * Stand-in under the shrunk build's name for Room's androidx.room.RoomOpenHelper, its Delegate
 * (a_2) and its ValidationResult (b_2), handing on to room-runtime.
 */
package q1;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import x1.c_2;

public final class n_2 extends RoomOpenHelper {

    public n_2(DatabaseConfiguration configuration, a_2 delegate, String identityHash) {
        super(configuration, delegate, identityHash);
    }

    public abstract static class a_2 extends RoomOpenHelper.Delegate {

        public a_2(int version) {
            super(version);
        }

        /** createAllTables */
        public abstract void a(c_2 db);

        /** onValidateSchema */
        public abstract b_2 b(c_2 db);

        @Override
        protected final void createAllTables(SupportSQLiteDatabase db) {
            a(new c_2(db));
        }

        @Override
        protected final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            return b(new c_2(db));
        }
    }

    /** ValidationResult, with the message first. */
    public static final class b_2 extends RoomOpenHelper.ValidationResult {

        public b_2(String expectedFoundMsg, boolean isValid) {
            super(isValid, expectedFoundMsg);
        }
    }
}
