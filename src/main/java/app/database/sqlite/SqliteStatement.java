/*
 * Statement from compileStatement: bind values, then execute it as an insert or an update/delete.
 */
package app.database.sqlite;

public interface SqliteStatement extends StatementBinder {

    long executeInsert();

    int executeUpdateDelete();

}
