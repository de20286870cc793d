package lib.wear.health.common.subscription;

/**
 * Subscribes listeners to {@link Channel}s.
 */
public final class Channels {
    /** Receives the values of a channel. */
    public interface Listener<T> {
        void onValue(T value);
    }

    private Channels() {
    }

    /** Adds the listener to the channel; clearing the subscription removes it. */
    public static <T> Subscription subscribe(Channel<T> channel, Listener<T> listener) {
        channel.addListener(listener);
        return Subscriptions.create(() -> channel.removeListener(listener));
    }
}
