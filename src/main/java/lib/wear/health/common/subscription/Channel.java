package lib.wear.health.common.subscription;

/**
 * A source that publishes values to its listeners.
 */
public interface Channel<T> {
    void publish(T value);

    void addListener(Channels.Listener<T> listener);

    void removeListener(Channels.Listener<T> listener);
}
