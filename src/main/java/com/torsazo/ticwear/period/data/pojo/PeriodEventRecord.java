/*
 * Immutable pair of a time in epoch milliseconds and an event kind; PeriodNotifier compares this
 * time against cycle starts.
 */
package com.torsazo.ticwear.period.data.pojo;

import com.torsazo.health.common.data.pojo.PeriodEvent;

import java.util.Date;

/**
 * A recorded period start or end at a time.
 */
public class PeriodEventRecord {

    public final long time;
    public final PeriodEvent event;

    public PeriodEventRecord(long time, PeriodEvent event) {
        this.time = time;
        this.event = event;
    }

    @Override
    public String toString() {
        // Date prints the time in the default time zone.
        return event + " at " + new Date(time);
    }
}
