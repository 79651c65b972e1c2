package com.obvezo.cuneotrekking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.hikes.PreferenceStore;
import app.push.PushNotifications;

import com.obvezo.cuneotrekking.requests.responses.OAuthResponse;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import retrofit2.Response;
import wpstub.WordPressServer;

/**
 * Shared set-up of the screen tests: the WordPress API replacement on base_url's port, a stored login as
 * AccountActivity leaves it, a way to let network answers reach the main thread, and the app's
 * singletons forgotten after each test (Robolectric keeps static state between tests).
 */
public abstract class AppTestSupport {

    public static final String USER = "mario@example.com";
    public static final String PASSWORD = "Trail2024!";

    /**
     * 8089 must be the port in base_url, since the links the app opens point at localhost:8089.
     */
    protected final WordPressServer server = new WordPressServer(8089);

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServerAndForgetSingletons() throws Exception {
        server.stop();
        // Each singleton is nulled so the next test builds it again against its own application
        // and database.
        PreferenceStore.instance = null;
        app.repository.FavoritesRepository.INSTANCE = null;
        app.repository.DiaryRepository.INSTANCE = null;
        app.repository.FilteredHikesRepository.INSTANCE = null;
        app.repository.OfflineHikesRepository.INSTANCE = null;
        app.repository.FiltersRepository.instance = null;
        app.hikes.HikeRepository.instance = null;
        FileDownloader.instance = null;
        // The database is closed after its field is cleared, so its connection does not outlive
        // the test.
        Object database = forget(com.obvezo.cuneotrekking.persistence.HikeDatabase.class, "instance");
        if (database != null) {
            ((com.obvezo.cuneotrekking.persistence.HikeDatabase) database).close();
        }
        forget(tracking.PoiTracker.class, "instance");
        forget(EventBus.class, "defaultInstance");
    }

    /**
     * Returns the old value so the caller can release it.
     */
    private static Object forget(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        field.set(null, null);
        return value;
    }

    /** Logs in with the password grant and stores the session where AccountActivity stores it. */
    protected void login(String email, String password) throws Exception {
        Response<OAuthResponse> login = MainApplication.api.loginWithPassword("password", email, password).execute();
        // commit, not apply, so the session is on disk before the next step reads it.
        PreferenceStore.getInstance(ApplicationProvider.getApplicationContext()).preferences.edit()
                .putString("access_token", login.body().getAccessToken())
                .putString("refresh_token", login.body().getRefreshToken())
                .putString("user_mail", email).commit();
        PushNotifications.instance.registrar.tokenRef.set("Bearer " + login.body().getAccessToken());
    }

    /** Idles the main looper while network answers and background work come in. */
    protected static void settle() throws InterruptedException {
        // 20 rounds of 50 ms give background threads about a second. The final idle runs what
        // arrived during the last sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
