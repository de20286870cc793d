package health.util;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Local-day arithmetic. Times are wall-clock milliseconds unless a method takes an {@code int},
 * which is a time in seconds. A day starts at local midnight.
 */
public final class DayUtils {
    public static final int ONE_DAY_SECONDS = (int) TimeUnit.DAYS.toSeconds(1);

    private DayUtils() {
    }

    /** A calendar at the given time. */
    public static Calendar calendarAt(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    /** A calendar at the given time. */
    public static Calendar calendarOf(long timeMillis) {
        return calendarAt(timeMillis);
    }

    /** A calendar at the local midnight that starts the day of the given time. */
    public static Calendar startOfDay(long timeMillis) {
        Calendar calendar = calendarAt(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** The start of the day of a time in seconds, in seconds. */
    public static int startOfDay(int timeSeconds) {
        return (int) TimeUnit.MILLISECONDS.toSeconds(
                startOfDay(TimeUnit.SECONDS.toMillis(timeSeconds)).getTimeInMillis());
    }

    /** The start of the day of a time in seconds, in seconds. */
    public static int dayStartSeconds(int timeSeconds) {
        return startOfDay(timeSeconds);
    }

    /** The index of the day of a time in seconds: the start of that day in seconds. */
    public static int dayIndexOf(int timeSeconds) {
        return startOfDay(timeSeconds);
    }

    /** The start of the day of the given time, in milliseconds. */
    public static long dayStartMillis(long timeMillis) {
        return startOfDay(timeMillis).getTimeInMillis();
    }

    /** The start of the day of the given time, in milliseconds. */
    public static long getDayStart(long timeMillis) {
        return dayStartMillis(timeMillis);
    }

    /** The start of the day of the given time, in milliseconds. */
    public static long getStartOfDay(long timeMillis) {
        return dayStartMillis(timeMillis);
    }

    /** A calendar at the start of the day of the given time. */
    public static Calendar toCalendar(long timeMillis) {
        return startOfDay(timeMillis);
    }

    /** A calendar at the start of the day that lies the given number of days after the time's day. */
    public static Calendar toCalendar(long timeMillis, int dayOffset) {
        Calendar calendar = startOfDay(timeMillis);
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
        return calendar;
    }

    /** A calendar at the start of the day that lies the given number of days after the time's day. */
    public static Calendar dayCalendar(long timeMillis, int dayOffset) {
        return toCalendar(timeMillis, dayOffset);
    }

    /** Whether both times fall on the same local day. */
    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        return dayStartMillis(timeMillis1) == dayStartMillis(timeMillis2);
    }

    /** Whether both times, in seconds, fall on the same local day. */
    public static boolean isSameDay(int timeSeconds1, int timeSeconds2) {
        return isSameDay(TimeUnit.SECONDS.toMillis(timeSeconds1),
                TimeUnit.SECONDS.toMillis(timeSeconds2));
    }

    /** Whether the time falls on today. */
    public static boolean isToday(long timeMillis) {
        return isSameDay(timeMillis, System.currentTimeMillis());
    }

    /** Whether the two times lie less than one day apart. */
    public static boolean isOneDay(long timeMillis1, long timeMillis2) {
        return Math.abs(timeMillis2 - timeMillis1) < TimeUnit.DAYS.toMillis(1);
    }

    /** Whether a span is shown with seconds: only when it starts and ends on the same day. */
    public static boolean needsSeconds(long startMillis, long endMillis) {
        return isSameDay(startMillis, endMillis);
    }
}
