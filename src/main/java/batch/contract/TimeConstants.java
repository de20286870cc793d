/*
 * Millisecond durations for one day, thirty days and a 365-day year.
 */
package batch.contract;

import java.util.concurrent.TimeUnit;

public interface TimeConstants {

    long ONE_YEAR_MS = TimeUnit.DAYS.toMillis(365);

    long ONE_DAY_MS = TimeUnit.DAYS.toMillis(1);

    long THIRTY_DAYS_MS = TimeUnit.DAYS.toMillis(30);
}
