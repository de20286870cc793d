/*
 * Holds one heart rate reading, a time and a whole-number rate, which HeartRateCollector builds
 * from a DataPoint.
 */
package com.torsazo.ticwear.health.bg.heartrate;

public class HeartRateSample {

    public final long timestamp;
    public final int heartRate;

    public HeartRateSample(long timestamp, int heartRate) {
        this.timestamp = timestamp;
        this.heartRate = heartRate;
    }
}
