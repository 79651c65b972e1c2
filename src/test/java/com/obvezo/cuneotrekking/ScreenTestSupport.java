package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvezo.cuneotrekking.persistence.HikeDatabase;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.osmdroid.config.Configuration;
import org.osmdroid.config.DefaultConfigurationProvider;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** What the map, offline, favorites, diary and POI tests do as a user: open, tap, wait, read, swipe. */
public abstract class ScreenTestSupport extends AppTestSupport {

    /**
     * The cast to MainApplication happens here, so a test run under another application class
     * fails when the field is initialised.
     */
    protected final MainApplication app = ApplicationProvider.getApplicationContext();

    /** osmdroid's configuration is static: the next test's application makes its own maps folder. */
    @After
    public void forgetMapConfiguration() {
        Configuration.setConfigurationProvider(new DefaultConfigurationProvider());
    }

    /** The logged-in user's main screen, started by this intent (null: the plain start). */
    protected MainActivity openMain(Intent intent) throws Exception {
        // The session has to exist before setup(), which runs the activity through onCreate,
        // onStart and onResume.
        login(USER, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Content loads after setup returns, so callers get a screen that has already settled.
        settle();
        return main;
    }

    /** The hike detail as the "details" deep link opens it. */
    protected MainActivity openHike(long id) throws Exception {
        // The id travels as a String extra, the same form StartActivityTest checks StartActivity
        // sending.
        return openMain(new Intent(app, MainActivity.class).setAction("details").putExtra("id", String.valueOf(id)));
    }

    protected static void selectTab(MainActivity main, int itemId) throws InterruptedException {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        // Settling lets the newly selected fragment create its views before the caller looks for
        // them.
        settle();
    }

    /**
     * Only explicit intents into this package count; implicit intents have no component and are
     * never app screens.
     */
    private static boolean isAppScreen(Activity activity, Intent intent) {
        return intent.getComponent() != null && activity.getPackageName().equals(intent.getComponent().getPackageName());
    }

    /** The app screen the activity started (not a system permission dialog), or null. */
    protected static Intent startedScreen(Activity activity) {
        Intent intent;
        Intent screen = null;
        // This drains the whole queue, so the next call starts empty; the last app intent wins and
        // other intents are dropped.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            screen = isAppScreen(activity, intent) ? intent : screen;
        }
        return screen;
    }

    /** Waits for the app screen the activity starts for a result, and returns its request. */
    protected static Intent awaitScreenForResult(Activity activity) throws InterruptedException {
        // A one-element array, because the lambda may only capture effectively final locals.
        Intent[] screen = new Intent[1];
        await(() -> {
            ShadowActivity.IntentForResult next;
            // Each round drains the queue; an app intent found in an earlier round is kept when
            // later rounds bring only other intents.
            while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                screen[0] = isAppScreen(activity, next.intent) ? next.intent : screen[0];
            }
            return screen[0] != null;
        });
        return screen[0];
    }

    /** The intent as the other side receives it: parceled, as across the system. */
    protected static Intent delivered(Intent intent) {
        // The write and read produce a separate Intent whose extras went through marshalling, as a
        // receiver in another process would get them.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewind to the start, or createFromParcel would read from the end of the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Settles until the condition holds, failing after about half a minute. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // There are at most 30 settle rounds, and the check runs once more afterwards, so a
        // condition met on the last round still passes.
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
            settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the work queued so far on the executor, then settles. */
    protected static void drain(Executor executor) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The marker runs after the queued work only if the executor keeps order, as a single
        // thread does.
        executor.execute(done::countDown);
        // If the marker has not run within 20 seconds the test fails instead of hanging.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        settle();
    }

    /** The shown TextView under root with this text, or null. */
    protected static TextView shown(View root, CharSequence text) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under it matches.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must be equal, not a substring; spans are ignored through toString.
        if (root instanceof TextView && ((TextView) root).getText().toString().contentEquals(text)) {
            return (TextView) root;
        }
        TextView found = null;
        // The search is depth-first in child order and stops at the first match.
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = shown(((ViewGroup) root).getChildAt(i), text);
        }
        return found;
    }

    protected static boolean dialogShows(CharSequence text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recently created dialog is checked; an earlier dialog that is still
        // showing is not.
        return dialog != null && dialog.isShowing() && shown(dialog.getWindow().getDecorView(), text) != null;
    }

    /** The list row showing this text, or null. */
    protected static View row(RecyclerView list, String text) {
        // Only rows currently attached are searched, so rows scrolled out of view are not found;
        // the whole row is returned, ready for swipeLeft.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger dragging the row to the left, as the list's ItemTouchHelper reads it. */
    protected static void swipeLeft(View row) {
        // Precondition: row is a direct child of the RecyclerView, as row() returns.
        RecyclerView list = (RecyclerView) row.getParent();
        // The touch starts 10 px inside the right edge, halfway down the row.
        float x = list.getWidth() - 10;
        float y = row.getTop() + row.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 30 px each, 16 ms apart, drag 300 px in 160 ms; the UP at 176 ms lands
        // where the last move ended.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16, MotionEvent.ACTION_MOVE, x - step * 30, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 176, MotionEvent.ACTION_UP, x - 300, y, 0));
        // Two seconds of main-looper time let the swipe animation and the helper's callback
        // complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The first row of a query of the app's database, as text; null when there is none. */
    protected String[] query(String sql) {
        try (Cursor cursor = HikeDatabase.getInstance(app).query(sql, null)) {
            // null means no rows; a SQL NULL column comes back as a null element.
            String[] row = cursor.moveToFirst() ? new String[cursor.getColumnCount()] : null;
            for (int i = 0; row != null && i < row.length; i++) {
                row[i] = cursor.getString(i);
            }
            return row;
        }
    }
}
