package com.torsazo.health.core.data.hds.provider.hr;

import java.util.Locale;

/**
 * One heart-rate reading: its time (ms, the source's clock) and the rate in beats per minute.
 */
public class HeartRateSample {
    public final long timestamp;
    public final float value;

    public HeartRateSample(long timestamp, float value) {
        this.timestamp = timestamp;
        this.value = value;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "HeartRateSample{%d, %.1f}", timestamp, value);
    }
}
