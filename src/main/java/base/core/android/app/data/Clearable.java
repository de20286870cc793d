package base.core.android.app.data;

import lib.wear.health.common.subscription.Subscription;

/**
 * A {@link Subscription} that tells whether it has been cleared.
 */
public interface Clearable extends Subscription {
    boolean isCleared();
}
