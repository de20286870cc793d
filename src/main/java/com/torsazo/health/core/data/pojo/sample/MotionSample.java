/*
 * Holds two motion types as their integer type codes in a two-slot value array, main motion first,
 * and turns each slot back into a MotionType through MotionType.from when it is read.
 */
package com.torsazo.health.core.data.pojo.sample;

import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.health.common.data.pojo.DataType;

public class MotionSample extends ValueSample<Integer> {
    public MotionSample(long startTime, long endTime, int accuracy,
                        final MotionType mainMotion, final MotionType extraMotion) {
        // Both motion arguments are dereferenced here, so neither may be null.
        super(DataType.Motion, startTime, endTime,
                new Integer[] { mainMotion.typeCode, extraMotion.typeCode }, accuracy);
    }

    public MotionType getPrimaryMotion() {
        return MotionType.from(values[0]);
    }

    public MotionType getSecondaryMotion() {
        return MotionType.from(values[1]);
    }
}
