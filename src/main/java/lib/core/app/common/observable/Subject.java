package lib.core.app.common.observable;

import lib.wear.health.common.subscription.Channels;
import lib.wear.health.common.subscription.Subscription;

/**
 * An observable value. A new subscriber gets the current value at once (null counts as a value
 * once set), then every later value, until its subscription is cleared. Values are set and
 * delivered on the caller's thread.
 */
public interface Subject<T> {

    /** Stores the value and hands it to every subscriber. */
    void setValue(T value);

    /** Adds a subscriber; clearing the result removes it. */
    Subscription subscribe(Channels.Listener<T> listener);
}
