/*
 * Base record for the samples: a data type and a start and end time, with the duration derived as
 * end minus start.
 */
package com.torsazo.health.core.data.pojo.sample;

import com.torsazo.health.common.data.pojo.DataType;

import java.util.Locale;

public class Sample {
    public final DataType type;
    public final long startTime;
    public final long endTime;

    public Sample(DataType type, long startTime, long endTime) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean hasDuration() {
        // Zero or negative when endTime does not exceed startTime; for example, start 5 and end 5
        // give 0, so this returns false.
        return getDuration() > 0;
    }

    public long getDuration() {
        return endTime - startTime;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%s: %d-%d", type.name(), startTime, endTime);
    }
}
