package links;

import android.content.Context;

import com.obvezo.cuneotrekking.MainApplication;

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
        // The page goes to the server as redirect_to. AuthUrlCallback keeps url to open directly.
        params.put("redirect_to", url);
        // Asynchronous, so open returns before any page is shown.
        MainApplication.api.requestAuthUrl(params).enqueue(new AuthUrlCallback(context, url));
    }
}
