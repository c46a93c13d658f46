/*
 * Restarts the stub server for each test and provides the waits every test uses. All waits go
 * through the private within: it idles the main looper and checks the condition, then idles and
 * sleeps between checks. A clock step of 0 leaves the looper's clock still and 50 moves it on;
 * await, until and the public within use 0, and untilOnClock uses 50.
 */
package com.branetix.extrasms;

import android.os.Looper;

import com.branetix.extrasms.model.manager.UserManager;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points the app at the stand-in server: starts it with fresh state, on the same port for the
 * whole run (ApiClient reads the extrasms.api setting once), with no user signed in; and waits for
 * work that ends on the main thread, running the main looper meanwhile. Each wait gives up after
 * 30 s of real time (a slow machine's server calls and downloads) and returns as soon as its
 * condition holds.
 */
public final class StubApi {
    /** The real-time limit of a wait. */
    public static final long LIMIT = TimeUnit.SECONDS.toMillis(30);

    /**
     * Kept here, not read back from the setting: each Robolectric sandbox (one per distinct
     * {@code @Config}) has its own copies of this class, of the server and of ApiClient, so each
     * keeps its own port.
     */
    private static String url;

    public static synchronized String start() {
        // The first start asks for port 0; each later one reuses the port parsed from the saved
        // url, 51234 if the first start returned a url on that port, so the address already read
        // keeps reaching the server.
        url = StubServer.start(url == null ? 0 : URI.create(url).getPort());
        System.setProperty("extrasms.api", url);
        // The user manager outlives a test's application, and the fresh server knows no token.
        UserManager.getInstance().logout();
        return url;
    }

    /**
     * Subscribes and runs the main looper until the stream ends.
     */
    public static <T> TestObserver<T> await(Observable<T> source) throws Exception {
        TestObserver<T> observer = source.test();
        // The result of within is ignored: after the limit the observer comes back unterminated,
        // and a caller's values().get(0) then throws.
        within(observer::isTerminated, LIMIT, 0);
        return observer;
    }

    /**
     * Waits for work on other threads (server calls, image loads, downloads) to make the condition
     * hold, running the main looper's due work meanwhile. Its clock stands still, so the app's
     * timers and animations don't move on. Fails the test if the condition never holds.
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        assertTrue("condition not met in 30 s", within(condition, LIMIT, 0));
    }

    /**
     * As {@link #until}, but the main looper's clock moves on 50 ms a turn, so the app's timers
     * run too (the chat's script).
     */
    public static void untilOnClock(Callable<Boolean> condition) throws Exception {
        assertTrue("condition not met in 30 s", within(condition, LIMIT, 50));
    }

    /**
     * Whether the condition comes to hold within the given real time, the clock standing still:
     * for a check that something does not happen, or a failure message of the caller's own.
     */
    public static boolean within(Callable<Boolean> condition, long millis) throws Exception {
        return within(condition, millis, 0);
    }

    private static boolean within(Callable<Boolean> condition, long millis, long clockStep) throws Exception {
        // The deadline uses System.nanoTime, which is real time that the looper's clock does not
        // affect.
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(millis);
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            // The deadline is checked only after a failed check, so the condition always gets at
            // least one try.
            if (System.nanoTime() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockStep));
            // With step 50 each turn sleeps 2 ms, so the app's clock runs far ahead of real time:
            // a 3 s timer fires after 60 turns, about 120 ms of sleeping. With step 0 the 10 ms
            // sleep gives other threads time to work.
            Thread.sleep(clockStep == 0 ? 10 : 2);
        }
        return true;
    }
}
