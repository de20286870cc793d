package health.lifecycle;

import lib.common.ui.app.mvp.Presenter;
import lib.wear.health.common.subscription.CompositeSubscription;

/**
 * A presenter that feeds its data while subscribed. Subclasses set up their sources in
 * {@link #onSubscribe(CompositeSubscription)} and add each subscription there;
 * {@link #unsubscribe()} clears them all.
 */
public abstract class BaseViewModel implements Presenter {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void subscribe() {
        subscriptions.clear();
        onSubscribe(subscriptions);
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    /** Starts feeding the data; every subscription added to s is cleared on unsubscribe. */
    protected abstract void onSubscribe(CompositeSubscription s);
}
