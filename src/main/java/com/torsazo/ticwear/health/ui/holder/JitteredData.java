package com.torsazo.ticwear.health.ui.holder;

import health.util.DayUtils;

public class JitteredData extends TimedData {
    // The given time is replaced by a random moment within 24 hours after the start of the current day.
    public JitteredData(int id) {
        super(id);
    }

    @Override
    public void update(long newTime, Object newData) {
        // Calls super first so the data is stored; the passed newTime is then overwritten.
        super.update(newTime, newData);
        time = computeJitteredTime();
    }

    /**
     * 96 × 15 minutes is 24 hours, so the offset is in [0, 86,400,000) ms after the start of the
     * day.
     */
    private static long computeJitteredTime() {
        return (long)(DayUtils.getStartOfDay(System.currentTimeMillis()) + Math.random() * 96.0 * 1000.0 * 60.0 * 15.0);
    }
}
