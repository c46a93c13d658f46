/*
 * Holds one value in an ObservableField for data binding and also acts as an RxJava Observable of
 * that value. Writes through set or the source subscription go into the field. Every subscriber
 * registers a property-changed callback on that field, gets the current value at once, then each
 * later non-null value. Disposing a subscriber removes its callback; disposing the property ends
 * only the source subscription, and existing subscribers stay attached.
 */
package io.galvafen.library.rx;

import android.databinding.ObservableField;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 可观察属性：值放在getValue()返回的ObservableField里供数据绑定读取，
 * 同时它本身是一个rx Observable，订阅时先发出当前值，之后发出每次变化（null不发出）。
 */
public class RxProperty<T> extends io.reactivex.Observable<T> implements android.databinding.Observable, Disposable {

    private final ObservableField<T> value = new ObservableField<>();
    /**
     * The subscription to the source stream, for a property that follows one.
     */
    private Disposable source;
    /**
     * Set only by dispose; the constructors without a source have nothing to stop but still report
     * false until dispose is called.
     */
    private boolean disposed;

    public RxProperty() {
    }

    public RxProperty(T initial) {
        value.set(initial);
    }

    /**
     * 值跟随source的每次发出
     */
    public RxProperty(io.reactivex.Observable<T> source) {
        // Subscribing here means a source that emits synchronously fills the value before the
        // constructor returns; set() can still overwrite it until the next emission.
        this.source = source.subscribe(new Consumer<T>() {
            @Override
            public void accept(T t) {
                value.set(t);
            }
        });
    }

    /**
     * Bindings watch this field, which is where every change is announced.
     */
    public ObservableField<T> getValue() {
        return value;
    }

    public T get() {
        return value.get();
    }

    public void set(T newValue) {
        value.set(newValue);
    }

    @Override
    protected void subscribeActual(final Observer<? super T> observer) {
        // Null is skipped because RxJava forbids emitting null, so setting null is silent to
        // subscribers.
        final OnPropertyChangedCallback callback = new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {
                T current = value.get();
                if (current != null) {
                    observer.onNext(current);
                }
            }
        };
        // onSubscribe goes out before the callback is added and before any value, which the
        // Observable contract requires; its disposable removes only this subscriber's callback.
        observer.onSubscribe(Disposables.fromAction(new Action() {
            @Override
            public void run() {
                value.removeOnPropertyChangedCallback(callback);
            }
        }));
        value.addOnPropertyChangedCallback(callback);
        // A property holding 5 gives a new subscriber 5 at once, then 6 after set(6).
        T current = value.get();
        if (current != null) {
            observer.onNext(current);
        }
    }

    /**
     * The property object itself never changes for a binding; changes of its value are announced
     * by getValue(), which bindings watch as well.
     */
    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    }

    /**
     * 停止跟随source
     */
    @Override
    public void dispose() {
        // Only the source subscription ends; subscribers keep receiving values written by set().
        disposed = true;
        RxHelper.safeDispose(source);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
