/*
 * setValue stores the value, then hands it to each listener; subscribe adds a listener, replays
 * the stored value once one was ever set, and returns a subscription whose clear removes that
 * listener.
 */
package lib.core.app.common.observable;

import lib.wear.health.common.subscription.Channels;
import lib.wear.health.common.subscription.Subscription;
import lib.wear.health.common.subscription.Subscriptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A {@link Subject} that keeps its last value and its subscribers in memory.
 */
public class SimpleSubject<T> implements Subject<T> {

    private final List<Channels.Listener<T>> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean hasValue;
    private volatile T value;

    @Override
    public void setValue(T value) {
        this.value = value;
        // A flag rather than a null check, so a stored null is still replayed to later
        // subscribers.
        hasValue = true;
        for (Channels.Listener<T> listener : listeners) {
            listener.onValue(value);
        }
    }

    @Override
    public Subscription subscribe(Channels.Listener<T> listener) {
        listeners.add(listener);
        if (hasValue) {
            listener.onValue(value);
        }
        return Subscriptions.create(() -> listeners.remove(listener));
    }
}
