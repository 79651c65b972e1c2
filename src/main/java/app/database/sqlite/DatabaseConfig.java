/*
 * Input to SqliteDatabase.query: a name, plus arguments bound through a StatementBinder.
 */
package app.database.sqlite;

public interface DatabaseConfig {

    String getName();

    void bind(StatementBinder binder);
}
