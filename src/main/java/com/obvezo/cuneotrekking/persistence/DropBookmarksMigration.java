/*
 * Moves the database schema from version 8 to 9 by dropping the bookmarks table; the database
 * implementation lists it among its migrations.
 */
package com.obvezo.cuneotrekking.persistence;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/** Migration from version 8 to version 9, dropping the bookmarks table. */
public final class DropBookmarksMigration extends Migration {

	public final HikeDatabase.BookmarksDropSpec spec = new HikeDatabase.BookmarksDropSpec();

	public DropBookmarksMigration() {
		super(8, 9);
	}

	@Override
	public final void migrate(SupportSQLiteDatabase db) {
		// There is no IF EXISTS, so the statement fails if the table is absent at version 8.
		db.execSQL("DROP TABLE `bookmarks`");
	}
}
