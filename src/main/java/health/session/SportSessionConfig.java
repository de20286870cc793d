package health.session;

import java.util.concurrent.TimeUnit;

/**
 * Bounds of a sport session found in motion records, in milliseconds.
 */
public final class SportSessionConfig {
    /** An idle run longer than this ends the sport session. */
    public static final long MAX_IDLE_DURATION = TimeUnit.MINUTES.toMillis(5);

    private SportSessionConfig() {
    }
}
