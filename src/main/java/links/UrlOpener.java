package links;

import android.content.Context;

import androidx.emoji2.text.m_2;

import java.util.HashMap;

import app.ui.AuthUrlCallback;

/**
 * Opens a page of the site in the browser. The server is first asked for a one-time link that
 * signs the user in and leads to the page; without an answer the page itself is opened.
 */
public final class UrlOpener {

    private UrlOpener() {
    }

    public static void open(Context context, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("redirect_to", url);
        m_2.g.requestAuthUrl(params).enqueue(new AuthUrlCallback(context, url));
    }
}
