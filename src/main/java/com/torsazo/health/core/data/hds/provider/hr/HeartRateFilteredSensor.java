/*
 * Turns heart-rate sensor events into averaged, optionally smoothed samples. Readings from onData
 * with accuracy of at least 1 accumulate in values. Each batched event adds its own first value,
 * publishes the mean (blended with the previous published mean over the time gap once one exists)
 * and then empties the list. Detaching the sensor resets that state, and the sampling period and
 * report latency come from the current config.
 */
package com.torsazo.health.core.data.hds.provider.hr;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;

import lib.wear.health.common.data.filter.Smoother;
import sensor.core.SensorProvider;
import health.util.SampleStatistics;
import app.hds.provider.SamplingConfig;

import java.util.ArrayList;
import java.util.List;

public class HeartRateFilteredSensor extends SensorProvider<HeartRateSample> {
    private static final Smoother smoother = new Smoother(0.2);

    private final List<Float> values = new ArrayList<>();

    private SamplingConfig config = SamplingConfig.DEFAULT;
    private float previousValue;
    private boolean smoothingEnabled = true;

    @TargetApi(20)
    public HeartRateFilteredSensor(Context context) {
        super(context, Sensor.TYPE_HEART_RATE, "HEART_RATE", false);
    }

    public void setConfig(SamplingConfig config) {
        this.config = config;
    }

    @Override
    public void processData(long timestamp, int accuracy, float[] values) {
        super.processData(timestamp, accuracy, values);
    }

    @Override
    protected void onSensorDetached(Sensor sensor) {
        previousValue = 0f;
        values.clear();

        super.onSensorDetached(sensor);
    }

    @Override
    protected int getMaxReportLatency() {
        // Both config values are scaled by 1000 in int arithmetic; the tester's sampling of 3000
        // gives 3,000,000. This stays in int range only for values up to 2,147,483.
        return config.latency * 1000;
    }

    @Override
    protected int getSamplingPeriod() {
        return config.sampling * 1000;
    }

    @Override
    protected void onBatchedData(long timestamp, long prevTimestamp, int accuracy, float[] values) {
        // A low-accuracy batch publishes nothing and leaves the collected values in place for the
        // next batch.
        if (accuracy >= 1) {
            this.values.add(values[0]);

            final SampleStatistics statistics = new SampleStatistics(this.values);
            // Example: onData kept 70 and 72, and the batch brings 74, so the mean is 72.
            float mean = (float) statistics.mean();

            // The first sample after start or detach sees previousValue 0 and is published
            // unsmoothed.
            if (smoothingEnabled && previousValue > 0f) {
                final double ts = (timestamp - prevTimestamp) / 1000.0;
                mean = (float) smoother.smooth(previousValue, mean, ts);
            }

            publish(new HeartRateSample(timestamp, mean));

            previousValue = mean;
            this.values.clear();
        }
    }

    @Override
    protected boolean shouldSkipEvent(long elapsedTimeMs) {
        if (smoothingEnabled) {
            return super.shouldSkipEvent(elapsedTimeMs);
        }

        return false;
    }

    @Override
    protected void onData(long timestamp, int accuracy, float[] values) {
        if (accuracy >= 1) {
            this.values.add(values[0]);
        }
    }
}
