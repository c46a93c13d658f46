/*
 * Sends any object with a string tag through one shared subject, and gives each receiver a stream
 * filtered by tag and class and cast to that class. Delivery is synchronous on the sender's
 * thread, and only subscribers present at send time see an event.
 */
package io.galvafen.library.rx.bus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：send(事件, tag)，receiveEvent(类型, tag)只收到同一tag、该类型的事件。
 * 事件在发送者的线程上同步送达。
 */
public class RxBus {

    /**
     * Process-wide instance; separate RxBus objects do not see each other's events.
     */
    private static final RxBus DEFAULT = new RxBus();

    /**
     * Serialized so that send may be called from several threads; a PublishSubject keeps nothing,
     * so events sent before a subscription are lost to it.
     */
    private final Subject<TaggedEvent> bus = PublishSubject.<TaggedEvent>create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void send(Object event, String tag) {
        bus.onNext(new TaggedEvent(event, tag));
    }

    public <T> Observable<T> receiveEvent(final Class<T> type, final String tag) {
        return bus.filter(new Predicate<TaggedEvent>() {
            @Override
            public boolean test(TaggedEvent e) {
                // The receiver's tag must not be null, and an event sent with a null tag matches
                // no receiver. isInstance also accepts subclasses and never a null event.
                return tag.equals(e.tag) && type.isInstance(e.event);
            }
        }).map(new Function<TaggedEvent, T>() {
            @Override
            public T apply(TaggedEvent e) {
                return type.cast(e.event);
            }
        });
    }

    /**
     * 取消订阅，null也可以
     */
    public static void dispose(Disposable disposable) {
        // Skips already disposed or null handles, so the same field can be passed repeatedly.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private static class TaggedEvent {
        final Object event;
        final String tag;

        TaggedEvent(Object event, String tag) {
            this.event = event;
            this.tag = tag;
        }
    }
}
