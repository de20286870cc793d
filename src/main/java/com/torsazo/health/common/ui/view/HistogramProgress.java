package com.torsazo.health.common.ui.view;

import java.util.Calendar;

/**
 * How far the day has gone, counted in equal parts of the day: with 24 parts at 09:30 the current
 * part is 9. A HistogramView leaves the parts after the current one unlit.
 */
public final class HistogramProgress {

    /** Number of parts the day is split into. */
    public final int parts;
    /** Index of the part that holds the time the progress was made. */
    public final int current;

    private HistogramProgress(int parts, int current) {
        this.parts = parts;
        this.current = current;
    }

    /** The day's progress now, in the given number of parts. */
    public static HistogramProgress create(int parts) {
        Calendar now = Calendar.getInstance();
        int minuteOfDay = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return new HistogramProgress(parts, minuteOfDay * parts / (24 * 60));
    }
}
