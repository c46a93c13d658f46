package com.branetix.extrasms;

import android.os.Looper;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Points the app at the stand-in server: starts it with fresh state, on the same port for the
 * whole run (ApiClient reads the extrasms.api setting once), and waits for app streams that end on
 * the main thread.
 */
public final class StubApi {

    /**
     * Kept here, not read back from the setting: each Robolectric sandbox (one per distinct
     * {@code @Config}) has its own copies of this class, of the server and of ApiClient, so each
     * keeps its own port.
     */
    private static String url;

    public static synchronized String start() {
        url = StubServer.start(url == null ? 0 : URI.create(url).getPort());
        System.setProperty("extrasms.api", url);
        return url;
    }

    /**
     * Subscribes and runs the main looper until the stream ends (at most 10 s).
     */
    public static <T> TestObserver<T> await(Observable<T> source) throws InterruptedException {
        TestObserver<T> observer = source.test();
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!observer.isTerminated() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return observer;
    }

    /**
     * Runs the main looper, its clock going on by a frame at a time, until the condition holds
     * (at most 10 s, or the given milliseconds); says whether it held.
     */
    public static boolean until(Callable<Boolean> condition) throws Exception {
        return until(condition, TimeUnit.SECONDS.toMillis(10));
    }

    public static boolean until(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return false;
    }
}
