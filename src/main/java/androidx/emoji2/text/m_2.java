package androidx.emoji2.text;

import app.hikes.TrekkingApi;

/**
 * Holds the app's static that the shrunk build moved here: g, the TrekkingApi client that
 * MainApplication builds.
 */
public final class m_2 {

    public static TrekkingApi g;

    private m_2() {
    }
}
