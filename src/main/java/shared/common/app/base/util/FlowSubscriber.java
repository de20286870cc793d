package shared.common.app.base.util;

import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.flow.Observer;

import lib.wear.health.common.subscription.Channels;
import lib.wear.health.common.subscription.Subscription;

/**
 * Subscribes a listener to a flow observable.
 */
public final class FlowSubscriber {
    private FlowSubscriber() {
    }

    /** The listener gets each later value of the source until the subscription is cleared. */
    public static <T> Subscription subscribe(Observable<T> source, Channels.Listener<T> listener) {
        Observer<T> observer = (observable, value) -> listener.onValue(value);
        source.addObserver(observer);
        return () -> source.removeObserver(observer);
    }
}
