package lib.wear.health.common.subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds several subscriptions and clears them together.
 */
public class CompositeSubscription implements Subscription {
    private final List<Subscription> subscriptions = new ArrayList<>();

    public synchronized void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /** Clears every held subscription and forgets them; the composite can be used again. */
    @Override
    public void clear() {
        List<Subscription> toClear;
        synchronized (this) {
            toClear = new ArrayList<>(subscriptions);
            subscriptions.clear();
        }
        for (Subscription subscription : toClear) {
            subscription.clear();
        }
    }
}
