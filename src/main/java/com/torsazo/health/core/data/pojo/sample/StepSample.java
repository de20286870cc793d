/*
 * Keeps steps and calories in one Float array, steps first; the step count is stored as a float
 * and read back with intValue.
 */
package com.torsazo.health.core.data.pojo.sample;

import com.torsazo.health.common.data.pojo.DataType;

public class StepSample extends ValueSample<Float> {

    public StepSample(long startTime, long endTime, int accuracy, int step, float calorie) {
        super(DataType.Step, startTime, endTime, new Float[] { (float) step, calorie }, accuracy);
    }

    public int getSteps() {
        return values[0].intValue();
    }

    public float getCalories() {
        return values[1];
    }
}
