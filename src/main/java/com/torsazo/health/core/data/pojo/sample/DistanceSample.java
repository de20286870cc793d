/*
 * A distance reading stored as a Distance-typed value sample with a single array slot, which
 * getDistance reads back.
 */
package com.torsazo.health.core.data.pojo.sample;

import com.torsazo.health.common.data.pojo.DataType;

public class DistanceSample extends ValueSample<Float> {
    public DistanceSample(long startTime, long endTime, int accuracy, float distance) {
        super(DataType.Distance, startTime, endTime, new Float[] { distance }, accuracy);
    }

    public float getDistance() {
        return values[0];
    }
}
