/*
 * Pairs an action object with an ObservableBoolean that follows the latest value of a Boolean
 * stream, for binding an enabled state. The stream is subscribed in the constructor, so values it
 * emits synchronously arrive before construction ends. enabled reads true until the stream emits;
 * dispose ends only the subscription and freezes enabled at its last value.
 */
package io.galvafen.library.rx;

import android.databinding.ObservableBoolean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 命令：执行体exec，以及跟随enabledSource的可用状态
 */
public class RxCommand<T> implements Disposable {

    private final ObservableBoolean enabled = new ObservableBoolean(true);
    private final T exec;
    private final Disposable enabledSubscription;

    public RxCommand(Observable<Boolean> enabledSource, T exec) {
        this.exec = exec;
        this.enabledSubscription = enabledSource.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) {
                enabled.set(value);
            }
        });
    }

    public ObservableBoolean getEnabled() {
        return enabled;
    }

    public T getExec() {
        return exec;
    }

    @Override
    public void dispose() {
        // Stops following enabledSource; exec is not touched and can still be read and used.
        enabledSubscription.dispose();
    }

    @Override
    public boolean isDisposed() {
        return enabledSubscription.isDisposed();
    }
}
