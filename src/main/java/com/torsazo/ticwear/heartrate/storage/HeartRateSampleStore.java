/*
 * Streams stored heart-rate data points through HealthDataFlow as HeartRateSample objects, each
 * holding a timestamp and a whole-number bpm.
 */
package com.torsazo.ticwear.heartrate.storage;

import android.content.Context;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.hds.HealthDataFlow;

public class HeartRateSampleStore extends HealthDataFlow<HeartRateSampleStore.HeartRateSample> {

    public HeartRateSampleStore(Context context) {
        super(context, DataType.HeartRate);
    }

    @Override
    protected HeartRateSample convert(DataPoint point) {
        float[] values = DataPoint.valueArrayOf(point);
        // The point's end time becomes the timestamp, and the first value is rounded, so 72.5
        // becomes 73.
        return new HeartRateSample(point.timeTo, Math.round(values[0]));
    }

    @Override
    protected int getLatency() {
        return 0;
    }

    @Override
    protected int getSamplingRate() {
        // The sampling rate of 3000 and the latency of 0 are handed to HealthDataFlow, which
        // decides how they are used.
        return 3000;
    }

    public static class HeartRateSample {
        public final long timestamp;
        public final int bpm;

        public HeartRateSample(long timestamp, int bpm) {
            this.timestamp = timestamp;
            this.bpm = bpm;
        }
    }
}
