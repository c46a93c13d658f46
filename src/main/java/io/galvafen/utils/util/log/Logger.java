/*
 * Thin wrapper over android.util.Log. The static methods log under the tag "Logger" through the
 * shared DEFAULT printer, while tag builds a fresh Printer for a custom tag.
 */
package io.galvafen.utils.util.log;

import android.util.Log;

/**
 * 日志：Logger.d(msg)使用默认tag，Logger.tag(t).d(msg)使用给定tag
 */
public class Logger {

    private static final Printer DEFAULT = new Printer("Logger");

    public static Printer tag(String tag) {
        // A new Printer is made on every call and nothing is cached, so any string can serve as
        // the tag.
        return new Printer(tag);
    }

    public static void d(String message) {
        DEFAULT.d(message);
    }

    public static void w(String message) {
        Log.w(DEFAULT.tag, message);
    }

    public static void e(String message) {
        Log.e(DEFAULT.tag, message);
    }

    public static void e(Throwable throwable) {
        Log.e(DEFAULT.tag, Log.getStackTraceString(throwable));
    }

    public static class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void d(String message) {
            Log.d(tag, message);
        }
    }
}
