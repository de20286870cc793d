package lib.wear.health.common.subscription;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A {@link Channel} that hands each published value to its listeners in the order they were added.
 */
public class BasicChannel<T> implements Channel<T> {
    private final List<Channels.Listener<T>> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void publish(T value) {
        for (Channels.Listener<T> listener : listeners) {
            listener.onValue(value);
        }
    }

    @Override
    public void addListener(Channels.Listener<T> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Channels.Listener<T> listener) {
        listeners.remove(listener);
    }
}
