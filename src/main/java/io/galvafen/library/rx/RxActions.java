/*
 * Builds error consumers that log a throwable's full stack trace at error level.
 */
package io.galvafen.library.rx;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * 常用的订阅回调
 */
public class RxActions {

    /**
     * onError回调：打印错误
     */
    public static Consumer<Throwable> printThrowable() {
        // Falls back to a fixed log tag when the caller gives none.
        return printThrowable("RxActions");
    }

    public static Consumer<Throwable> printThrowable(final String tag) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // The whole stack trace goes out as one log message under the given tag.
                Log.e(tag, Log.getStackTraceString(throwable));
            }
        };
    }
}
