package com.torsazo.health.common.data.db;

import java.util.concurrent.TimeUnit;

/**
 * Limits of a valid data point time range (DataPoint.isValid).
 */
public final class DataPointLimits {
    /** Times up to this instant (2000-01-01 00:00 UTC) are not real readings. */
    public static final long MIN_TIME = 946684800000L;

    /** A point spans less than this; a whole day (HealthDataBuilder's day totals) fits. */
    public static final long MAX_SPAN = TimeUnit.DAYS.toMillis(7);

    private DataPointLimits() {
    }
}
