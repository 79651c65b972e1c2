/*
 * The app's start outside a device: Robolectric is the host that stands in for Android. It starts the
 * WordPress API replacement (stubs/server), launches StartActivity as the launcher does (MainApplication
 * first), follows the activities that it starts, then prints the visible texts of the screen and writes a
 * screenshot to target/screen.png.
 *   mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.user=mario@example.com -Dstart.password=Trail2024!]
 * With start.user and start.password the user logs in on the account screen first.
 */
package com.obvezo.cuneotrekking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import wpstub.WordPressServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// xxhdpi, the density of the placeholder icons, so that their words show in the screenshot
@Config(qualifiers = "xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    @Test
    public void start() throws Exception {
        WordPressServer server = new WordPressServer(8089);
        server.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
            activity = follow(activity);
            String user = System.getProperty("start.user");
            if (user != null && activity instanceof AccountActivity) {
                settle();
                click(activity, R.id.login);
                settle();
                ((TextInputLayout) activity.findViewById(R.id.email_layout)).getEditText().setText(user);
                ((TextInputLayout) activity.findViewById(R.id.password_layout)).getEditText()
                        .setText(System.getProperty("start.password", ""));
                click(activity, R.id.login);
                settle();
                activity = follow(activity);
            }
            settle();
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getSimpleName() + " ==");
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Starts the app's activities that the given one started, as the system would, and returns the last. */
    private static Activity follow(Activity activity) throws Exception {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(activity.getPackageName())) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            settle();
        }
        return activity;
    }

    /** Lets network answers and background work reach the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view != null) {
            view.performClick();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
