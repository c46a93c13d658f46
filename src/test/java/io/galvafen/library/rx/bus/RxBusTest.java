/*
 * Subscribes to the default RxBus for three tag and type pairs, then sends a String and an Integer
 * under two tags. It disposes one subscription before sending once more. Each list is expected to
 * hold only the events whose tag and class both match its own subscription. That is why the
 * Integer subscriber of "clip_board" gets nothing from the Strings sent there.
 */
package io.galvafen.library.rx.bus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** The bus hands an event only to subscribers of its tag and type. */
public class RxBusTest {

    @Test
    public void taggedEventReachesOnlyItsSubscribers() {
        List<Object> clip = new ArrayList<>();
        List<Object> token = new ArrayList<>();
        List<Object> clipNumbers = new ArrayList<>();
        Disposable a = RxBus.getDefault().receiveEvent(String.class, "clip_board").subscribe(clip::add);
        Disposable b = RxBus.getDefault().receiveEvent(Integer.class, "token_error").subscribe(token::add);
        Disposable c = RxBus.getDefault().receiveEvent(Integer.class, "clip_board").subscribe(clipNumbers::add);

        RxBus.getDefault().send("code", "clip_board");
        RxBus.getDefault().send(401, "token_error");
        // The lists are checked right after sending, so delivery is expected on the sending
        // thread. Disposing a here checks that "late" never reaches it.
        RxBus.dispose(a);
        RxBus.getDefault().send("late", "clip_board");

        assertEquals(java.util.Collections.singletonList("code"), clip);
        assertEquals(java.util.Collections.singletonList(401), token);
        assertEquals(0, clipNumbers.size());
        // The bus is shared through getDefault, so the remaining subscriptions are disposed to
        // keep them from seeing later events.
        RxBus.dispose(b);
        RxBus.dispose(c);
    }
}
