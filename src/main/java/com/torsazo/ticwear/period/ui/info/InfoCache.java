/*
 * Holds the answers gathered across the info steps; the flow hands one shared instance to each
 * input step, which fills it through the setters, and reads it when the flow finishes.
 */
package com.torsazo.ticwear.period.ui.info;

import com.torsazo.ticwear.period.data.pojo.PeriodEventRecord;

public class InfoCache {
    PeriodEventRecord event;
    /**
     * Zero means unset; finishFlow stores a length only when it is above zero.
     */
    int periodLength;
    int cycleLength;

    public void setEvent(PeriodEventRecord event) {
        this.event = event;
    }

    public void setPeriodLength(int periodLength) {
        this.periodLength = periodLength;
    }

    public void setCycleLength(int cycleLength) {
        this.cycleLength = cycleLength;
    }

    @Override
    public String toString() {
        return "InfoCache {" +
                "event: " + event +
                ", period/cycle: " + periodLength + "/" + cycleLength +
                '}';
    }
}
