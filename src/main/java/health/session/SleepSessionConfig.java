package health.session;

import java.util.concurrent.TimeUnit;

/**
 * Bounds of a sleep session found in motion records, in milliseconds.
 */
public final class SleepSessionConfig {
    /** An awake run longer than this ends the sleep session. */
    public static final long MAX_AWAKE_DURATION = TimeUnit.MINUTES.toMillis(30);
    /** A sleep session must be longer than this to be kept. */
    public static final long MIN_SLEEP_DURATION = TimeUnit.MINUTES.toMillis(30);

    private SleepSessionConfig() {
    }
}
