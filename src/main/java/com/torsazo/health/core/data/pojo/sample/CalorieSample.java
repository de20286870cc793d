/*
 * A sample that covers a time range and holds one calorie value in its own field rather than in a
 * value array; toString prints that value with two decimals.
 */
package com.torsazo.health.core.data.pojo.sample;

import com.torsazo.health.common.data.pojo.DataType;

import java.util.Locale;

public class CalorieSample extends Sample {
    private final float calorie;

    public CalorieSample(long startTime, long endTime, float calorie) {
        super(DataType.Calorie, startTime, endTime);
        this.calorie = calorie;
    }

    public float getCalorie() {
        return calorie;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%s: {%d-%d, calorie %.2f}", type.name(),
                startTime, endTime, calorie);
    }
}
