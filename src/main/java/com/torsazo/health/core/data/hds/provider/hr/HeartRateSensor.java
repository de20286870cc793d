/*
 * Wraps a heart-rate sensor type chosen by the wakeUp flag and publishes the first value of each
 * batch unfiltered, skipping no events. The report latency follows the configured sampling, while
 * the sampling period is a fixed constant.
 */
package com.torsazo.health.core.data.hds.provider.hr;

import android.annotation.SuppressLint;
import android.content.Context;

import sensor.core.SensorProvider;
import app.hds.provider.SamplingConfig;

public class HeartRateSensor extends SensorProvider<HeartRateSample> {
    private SamplingConfig params = SamplingConfig.DEFAULT;

    @SuppressLint("NewApi")
    public static boolean isSupported(Context context) {
        // Reports no support, so HeartRateProvider builds its service-backed source instead.
        return false;
    }

    public HeartRateSensor(Context context, boolean wakeUp) {
        super(context, getSensorType(wakeUp), "HEART_RATE_MONITOR", wakeUp);
    }

    public void setParams(SamplingConfig params) {
        this.params = params;
    }

    @Override
    protected void onBatchedData(long elapsedTimeMs, long prevTimestamp, int accuracy, float[] values) {
        publish(new HeartRateSample(elapsedTimeMs, values[0]));
    }

    @Override
    protected int getMaxReportLatency() {
        // For example, sampling 600,000 gives 600,000,000 in int arithmetic.
        return 1000 * params.sampling;
    }

    @Override
    protected int getSamplingPeriod() {
        return 90000000;
    }

    @Override
    protected boolean shouldSkipEvent(long elapsedTimeMs) {
        // Do not skip any events
        return false;
    }

    // Device-private sensor types
    private static int getSensorType(boolean wakeUp) {
        return wakeUp ? 69636 : 69635;
    }
}
