package lib.health.sleep.util;

import android.content.Context;

import com.torsazo.wear.health.aw.R;

import java.util.concurrent.TimeUnit;

/**
 * Sleep durations as the health cards show them.
 */
public final class SleepUtils {
    private SleepUtils() {
    }

    /** Whole minutes of a duration in milliseconds. */
    public static int toMinutes(long durationMillis) {
        return (int) TimeUnit.MILLISECONDS.toMinutes(durationMillis);
    }

    /** Minutes as hours and minutes, e.g. 452 as "7 h 32 min". */
    public static CharSequence formatDuration(Context context, int minutes) {
        return context.getString(R.string.sleep_duration_format, minutes / 60, minutes % 60);
    }
}
