package analytics.report;

import android.content.Context;

import analytics.JsonObject;

/**
 * Stand-in for the analytics event upload: there is no analytics server here, so a report is
 * dropped (no-op).
 */
public final class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    private EventReporter() {
    }

    public static EventReporter getInstance(Context context) {
        return INSTANCE;
    }

    public void report(String event, JsonObject data) {
    }
}
