/*
 * Adds an accuracy and an array of numbers to the base sample; each subclass decides what each
 * slot holds, and toString lists the array contents.
 */
package com.torsazo.health.core.data.pojo.sample;

import com.torsazo.health.common.data.pojo.DataType;

import java.util.Arrays;
import java.util.Locale;

public class ValueSample<T extends Number> extends Sample {
    public final int accuracy;
    protected final T[] values;

    public ValueSample(DataType dataType, long startTime, long endTime,
                       final T[] values, int accuracy) {
        super(dataType, startTime, endTime);
        this.accuracy = accuracy;
        // The caller's array reference is kept as passed, so later changes the caller makes to
        // that array appear in this sample.
        this.values = values;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%s: {%d-%d, acc %d, values %s}", type.name(),
                startTime, endTime, accuracy, Arrays.toString(values));
    }
}
