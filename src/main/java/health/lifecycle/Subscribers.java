package health.lifecycle;

import lib.core.app.common.observable.Subject;
import lib.wear.health.common.subscription.Channels;
import lib.wear.health.common.subscription.Subscription;

/**
 * Subscribes listeners to {@link Subject}s.
 */
public final class Subscribers {

    private Subscribers() {
    }

    /**
     * The listener gets the subject's current value at once, then each new one, until the
     * returned subscription is cleared.
     */
    public static <T> Subscription subscribe(Subject<T> subject, Channels.Listener<T> listener) {
        return subject.subscribe(listener);
    }
}
