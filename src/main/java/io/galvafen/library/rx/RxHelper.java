package io.galvafen.library.rx;

import io.reactivex.disposables.Disposable;

/**
 * Helpers for RxJava disposables; safeDispose disposes only a non-null Disposable that is not yet
 * disposed.
 */
public class RxHelper {

    /**
     * 取消订阅，null或已取消的也可以
     */
    public static void safeDispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
