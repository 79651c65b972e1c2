package com.obvezo.cuneotrekking.persistence;

import x1.c_2;

/** Migration from version 8 to version 9, dropping the bookmarks table. */
public final class DropBookmarksMigration extends r1.a_2 {

	public final HikeDatabase.BookmarksDropSpec spec = new HikeDatabase.BookmarksDropSpec();

	public DropBookmarksMigration() {
		// Runs only on the step from version 8 to version 9.
		super(8, 9);
	}

	@Override
	public final void a(c_2 db) {
		// There is no IF EXISTS, so this step throws when the bookmarks table is already gone.
		db.p("DROP TABLE `bookmarks`");
	}
}
