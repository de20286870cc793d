package lib.health.data.common.time;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Time slots of the daily health data: 30-minute slots from the local hour.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** The start of the 30-minute slot holding the time, in epoch seconds. */
    public static int alignSeconds(int timeSeconds) {
        return (int) TimeUnit.MILLISECONDS.toSeconds(
                alignToCalendar(TimeUnit.SECONDS.toMillis(timeSeconds)).getTimeInMillis());
    }

    /** The start of the 30-minute slot holding the time, in the local time zone. */
    public static Calendar alignToCalendar(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) < 30 ? 0 : 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Whether both times lie in the same local hour of the same day. */
    public static boolean isSameHour(long timeMillis1, long timeMillis2) {
        return hourStart(timeMillis1) == hourStart(timeMillis2);
    }

    private static long hourStart(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

}
