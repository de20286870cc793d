package lib.wear.health.common.subscription;

/**
 * Factories of {@link Subscription}s.
 */
public final class Subscriptions {
    private static final Subscription EMPTY = () -> {
    };

    private Subscriptions() {
    }

    /** A subscription holding nothing. */
    public static Subscription empty() {
        return EMPTY;
    }

    /** A subscription that runs the action on its first clear. */
    public static Subscription create(Runnable onClear) {
        return new Subscription() {
            private Runnable action = onClear;

            @Override
            public synchronized void clear() {
                Runnable toRun = action;
                action = null;
                if (toRun != null) {
                    toRun.run();
                }
            }
        };
    }
}
