/*
 * Returns a transformer that ends a stream once the given ViewModel's destroy event completes, for
 * use with compose so nothing is emitted after that ViewModel's onDestroy.
 */
package io.galvafen.library.rx;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * 把流绑定到ViewModel的生命周期：ViewModel的onDestroy时流结束
 */
public class RxVMLifecycle {

    public static <T> ObservableTransformer<T, T> bindViewModel(final BaseViewModel viewModel) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The destroy Completable emits no items, so its completion stops the stream; it
                // replays that completion, so a stream composed after onDestroy ends at once.
                return upstream.takeUntil(viewModel.destroyEvent().<T>toObservable());
            }
        };
    }
}
