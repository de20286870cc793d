package lib.wear.health.common.subscription;

/**
 * Something subscribed that can be cancelled.
 */
public interface Subscription {
    /** Cancels the subscription; later calls do nothing. */
    void clear();
}
