/*
 * Feeds heart rate data into HealthDataFlow by converting each DataPoint into a HeartRateSample
 * from its end time and rounded first value. The caller sets the sampling rate with setHeartRate
 * and controls waking with setEnabled. Latency is always zero.
 */
package com.torsazo.ticwear.health.bg.heartrate;

import android.content.Context;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.hds.HealthDataFlow;

public class HeartRateCollector extends HealthDataFlow<HeartRateSample> {

    /**
     * Returned as the sampling rate; it stays -1 until setHeartRate is called.
     */
    private int heartRate = -1;
    /**
     * Starts false, so shouldWakeUp returns false until setEnabled(true).
     */
    private boolean enabled = false;

    public HeartRateCollector(Context context) {
        super(context, DataType.HeartRate);
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    @Override
    public int getSamplingRate() {
        return heartRate;
    }

    @Override
    protected boolean shouldWakeUp() {
        return enabled;
    }

    @Override
    protected int getLatency() {
        return 0;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    protected HeartRateSample convert(DataPoint dataPoint) {
        float value = dataPoint.getFirstValue();
        // Math.round rounds halves up, so 72.5 becomes 73 and 72.4 becomes 72.
        return new HeartRateSample(dataPoint.timeTo, Math.round(value));
    }
}
