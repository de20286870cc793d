/*
 * Rounds a count of seconds to the nearest whole minute.
 */
package app.time;

public class TimeConverter {
    public static int secondsToMinutes(int seconds){
        // Float division keeps the fraction before rounding: 90 gives 2, 89 gives 1 and -90 gives
        // -1.
        return Math.round((float) seconds / 60);
    }
}
