package lib.wear.health.common.data.alarm;

/**
 * Timing shared by the inexact (windowed) alarms.
 */
public final class AlarmTiming {
    /** How far past its trigger time the system may deliver a windowed alarm, in ms. */
    public static final long WINDOW_LENGTH = 60 * 1000L;

    private AlarmTiming() {
    }
}
