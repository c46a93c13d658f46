/*
 * Moves work onto the main thread through one lazily created Handler bound to the main looper.
 */
package io.galvafen.utils.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务
 */
public class Tasks {

    private static Handler handler;

    /**
     * One shared handler on the main looper, so a runnable posted through it can be removed
     * through it later.
     */
    public static synchronized Handler handler() {
        // synchronized stops two threads from each creating a handler on first use.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Running inline on the main thread keeps the runnable in order with the caller's own
            // code.
            runnable.run();
        } else {
            handler().post(runnable);
        }
    }
}
