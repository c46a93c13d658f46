/*
 * Walks the app screen by screen under Robolectric. It resolves the launcher intent, builds each
 * activity from its intent, lets its timers and server calls run, and saves a PNG of its window.
 * It then follows the next activity that screen started.
 */
package com.branetix.extrasms;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as Android does, under Robolectric, its host here: the Application from the
 * manifest, then the launcher activity by the launcher intent, then each activity that one starts,
 * and so on. A PNG of each screen goes to target/screens. The app talks to the stand-in server.
 * Run it with the README's start command; `mvn test` leaves it out (it is an example, not a test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StubApi.start());
        Application app = RuntimeEnvironment.getApplication();
        // The user's answer to Android's permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        File dir = new File("target/screens");
        dir.mkdirs();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The walk stops when a screen starts no activity, or after ten screens, so a loop between
        // screens cannot run forever.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("screen " + screen + ": " + type.getName() + " -> " + png);
            // Only the first activity this screen started is followed, and any others are ignored.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Lets the app's timers run and its server calls (on real threads) come back. */
    private static void settle() throws InterruptedException {
        // Twenty rounds advance the looper clock by 4 seconds in total, with 2 seconds of real
        // sleep for replies arriving on other threads.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
    }

    private static void save(View view, File file) throws Exception {
        // Each side is at least 1 pixel, because createBitmap rejects a zero size for a view that
        // has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
