package shared.common.app.base.health.hr;

import java.util.concurrent.TimeUnit;

/**
 * Defaults of background heart-rate checks.
 */
public final class HrDefaults {
    /** The period of background heart-rate sampling, in milliseconds. */
    public static final long DEFAULT_INTERVAL = TimeUnit.MINUTES.toMillis(10);

    private HrDefaults() {
    }
}
