/*
 * Adds threading and user-facing error display to the response unwrapping of ResponseTransformer.
 * The request runs on the IO scheduler and results arrive on the Android main thread. Any error is
 * shown as a snackbar on the current activity before it continues to the subscriber.
 */
package com.branetix.extrasms.http;

import io.galvafen.library.AppManager;
import io.galvafen.utils.common.UIHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorHandlingTransformer<T> extends ResponseTransformer<T> {

    @Override
    public ObservableSource<T> apply(Observable<HttpResponse<T>> upstream) {
        // Routes through transform so compose() gets the threading and error display as well as
        // the unwrapping.
        return transform(upstream);
    }

    @Override
    public Observable<T> transform(Observable<HttpResponse<T>> upstream) {
        // doOnError sits after observeOn, so the snackbar code runs on the main thread; the error
        // is not consumed and still reaches onError.
        return super.transform(upstream)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    // Timeouts and unknown hosts get a fixed network-error text; other errors show
                    // their own message, except RxJava's null-mapper message, which shows nothing.
                    public void handleError(Throwable throwable) throws Exception {
                        // show network error for UnknownHostException and SocketTimeoutException
                        if (throwable instanceof UnknownHostException ||
                                throwable instanceof SocketTimeoutException) {
                            // The snackbar is anchored to the content view of whatever activity
                            // AppManager reports as current.
                            UIHelper.snackBar(AppManager.currentActivity().findViewById(android.R.id.content), "网络错误");
                        } else if (!"The mapper function returned a null value.".equals(throwable.getMessage())) {
                            UIHelper.snackBar(AppManager.currentActivity().findViewById(android.R.id.content), "" + throwable.getMessage());
                        }
                    }
                });

    }
}
