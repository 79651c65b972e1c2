package androidx.emoji2.text;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import app.hikes.TrekkingApi;

/**
 * Holds the app's statics that the shrunk build moved here: g, the TrekkingApi client that
 * MainApplication builds, and t, Room's column lookup that the generated DAOs call.
 */
public final class m_2 {

    public static TrekkingApi g;

    private m_2() {
    }

    /** Room's CursorUtil.getColumnIndexOrThrow. */
    public static int t(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
