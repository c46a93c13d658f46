/*
 * Shows short toasts on the main thread through Tasks.runOnUiThread, using BaseApp.me() as the
 * context. The resource overload resolves its text through ResHelper on the caller's thread before
 * that hop.
 */
package io.galvafen.utils.common;

import android.support.annotation.StringRes;
import android.widget.Toast;

import io.galvafen.library.BaseApp;
import io.galvafen.utils.util.Tasks;

/**
 * 短时Toast，可在任意线程调用
 */
public class ToastHelper {

    public static void showMessage(@StringRes int resId) {
        showMessage(ResHelper.getString(resId));
    }

    public static void showMessage(final String message) {
        Tasks.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApp.me(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
