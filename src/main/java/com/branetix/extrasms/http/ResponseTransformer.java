/*
 * Unwraps the server's HttpResponse envelope into its data item, turning error codes, an error
 * status and parsed errors into stream errors.
 */
package com.branetix.extrasms.http;

import io.galvafen.library.exception.ServerException;
import io.galvafen.library.rx.bus.RxBus;
import io.galvafen.utils.util.Strings;
import io.galvafen.utils.util.log.Logger;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ResponseTransformer<T> implements ObservableTransformer<HttpResponse<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<HttpResponse<T>> upstream) {
        return transform(upstream);
    }

    public Observable<T> transform(Observable<HttpResponse<T>> upstream) {
        // flatMap lets one response become one item, no item, or a failed stream when unwrap
        // throws.
        return upstream.flatMap(new Function<HttpResponse<T>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(HttpResponse<T> response) throws Exception {
                return unwrap(response);
            }

            public ObservableSource<T> unwrap(HttpResponse<T> response) throws Exception {
                // Any nonzero code up to 300 fails here with the ServerException message, e.g.
                // code 5 or 200; a code of 0 or above 300 moves on.
                if (response.getCode() != 0 && response.getCode() <= 300) {
                    Logger.d("response code:server error");
                    throw new RuntimeException(new ServerException(response.getCode()).getMessage());
                }

                //token失效,扔到rxbus中
                if (response.getCode() == 401) {
                    // A 401 is broadcast on RxBus for whatever listens for expired tokens, and the
                    // stream completes with neither item nor error.
                    RxBus.getDefault().send(401,"token_error");
                    return Observable.empty();
                }

                // Status "error" fails only when a message is present; an empty message falls
                // through to the data checks.
                if (Strings.isEquals(response.getStatus(), "error") && Strings.isNotEmpty(response.getMessage())) {
                    throw new RuntimeException(response.getMessage());
                }
                // intercept http error
                HttpError error = ApiClient.findError(response.getData());
                if (error != null) {
                    Logger.w("intercept http error:" + error);
                    throw new RuntimeException(error.getMessage());
                }
                // Null data completes without emitting, since Observable.just rejects null.
                if (response.getData() == null) {
                    return Observable.empty();
                }
                return Observable.just(response.getData());
            }
        });
    }
}
