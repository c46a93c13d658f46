/*
 * Factories for Rx callbacks: two turn errors into a log line or a toast, and one shows a loading
 * dialog when a chain is subscribed. Each call returns a new consumer that captures its arguments.
 */
package com.branetix.extrasms.error;

import android.content.Context;
import android.widget.Toast;

import io.galvafen.utils.common.LoadingHelper;
import io.galvafen.utils.util.log.Logger;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Ready-made consumers for Rx chains.
 */
public class RxConsumers {

    /**
     * Logs an error as "tag msg: error".
     */
    public static Consumer<Throwable> logErrors(final String tag, final String msg) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A throwable's string form includes its class name. For example, tag Net and msg
                // fetch with an IOException give a line such as "Net fetch: java.io.IOException:
                // timeout".
                Logger.e(tag + " " + msg + ": " + throwable);
            }
        };
    }

    /**
     * Shows the loading dialog with a message when the chain is subscribed; the caller hides it.
     */
    public static Consumer<Disposable> showLoading(final Context context, final String message) {
        return new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                LoadingHelper.showLoadingDialogWithMessage(context, message);
            }
        };
    }

    /**
     * Toasts the error's message.
     */
    public static Consumer<Throwable> toastErrors(final Context context) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // String.valueOf turns a missing message into the text null. A toast needs a
                // thread with a Looper, so this consumer has to run on the main thread.
                Toast.makeText(context, String.valueOf(throwable.getMessage()), Toast.LENGTH_SHORT).show();
            }
        };
    }
}
