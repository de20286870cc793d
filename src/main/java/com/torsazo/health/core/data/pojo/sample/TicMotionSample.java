/*
 * Packs steps, distance and the main and extra motion type codes, in that order, into a four-slot
 * Float array; only the first two slots have getters.
 */
package com.torsazo.health.core.data.pojo.sample;

import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.health.common.data.pojo.DataType;

public class TicMotionSample extends ValueSample<Float> {

    public TicMotionSample(long startTime, long endTime, int accuracy, int steps, float distance,
                           MotionType primaryMotion, MotionType extraMotion) {
        super(DataType.TicMotion, startTime, endTime,
                new Float[] { (float) steps, distance, (float) primaryMotion.typeCode,
                        (float) extraMotion.typeCode }, accuracy);
    }

    public int getSteps() {
        // Steps pass through a float, which holds whole counts exactly up to 16,777,216, so
        // intValue returns them unchanged in that range.
        return values[0].intValue();
    }

    public float getDistance() {
        return values[1];
    }
}
