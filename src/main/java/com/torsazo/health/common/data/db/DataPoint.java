package com.torsazo.health.common.data.db;

import android.text.TextUtils;

import com.torsazo.android.common.utils.TimeFormatter;
import com.torsazo.health.common.data.pojo.DataType;

import java.util.Locale;

/**
 * A data point: mostly a set of values with certain type and within a time range.
 * It will be saved into the data_point table
 */
public class DataPoint extends DataPointBase<DataType> {

    /**
     * Database _id. It stays 0 until the row is stored, and the exists check in DataPointTable
     * treats 0 as not saved.
     */
    public int rowId;

    /**
     * the string of the values separated by ",".
     */
    public String values = "";

    public DataPoint() {
        super(DataType.class);
    }

    public DataPoint(DataType type, long timestamp) {
        super(type, timestamp, timestamp);
    }

    public DataPoint(DataType type, long from, long to) {
        super(type, from, to);
    }

    /**
     * Sets the list of values of the data type.
     *
     * For each value, if it is an integer number, the '.0' at the tail will
     * be removed, otherwise, it remain as original.
     * For example setValues(1.0f, 2.5f, 3.4f, 4); produces the string of
     *
     * {@code 1,2.5,3.4,4}
     */
    public void setValues(float... values) {

        // No values give an empty string. NaN and magnitudes beyond int range keep their float
        // text, because their rounded int differs from them.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            final int v = Math.round(values[i]);
            if (v == values[i]) {
                sb.append(v);
            } else {
                sb.append(values[i]);
            }
            if (i != values.length - 1) {
                sb.append(",");
            }
        }
        this.values = sb.toString();
    }

    public float getFirstValue() {
        float[] valuesArray = getValueArray();
        return valuesArray.length == 0 ? 0 : valuesArray[0];
    }

    /**
     * Get a float array of the values.
     */
    public float[] getValueArray() {
        // No values give an empty array. Every comma-separated piece must parse as a float, or
        // Float.valueOf throws NumberFormatException.
        if (TextUtils.isEmpty(values)) {
            return new float[0];
        }
        String[] valueStrings = values.split(",");
        float[] valuesArray = new float[valueStrings.length];
        for (int i = 0; i < valueStrings.length; i++) {
            valuesArray[i] = Float.valueOf(valueStrings[i]);
        }

        return valuesArray;
    }

    /**
     * Needs a type code other than -1, 0 < timeFrom <= timeTo, timeTo above
     * DataPointLimits.MIN_TIME, and a span timeTo - timeFrom strictly below
     * DataPointLimits.MAX_SPAN.
     */
    public boolean isValid() {
        return typeCode != -1
                && timeFrom <= timeTo
                && timeFrom > 0
                && timeTo > DataPointLimits.MIN_TIME
                && (timeTo - timeFrom) < DataPointLimits.MAX_SPAN;
    }

    public static float firstValueOf(DataPoint dataPoint) {
        return dataPoint.getFirstValue();
    }

    public static void setValuesOf(DataPoint dataPoint, float... values) {
        dataPoint.setValues(values);
    }

    public static float[] valueArrayOf(DataPoint dataPoint) {
        return dataPoint.getValueArray();
    }

    /**
     * Ignores rowId and synced, so a loaded row equals the unsaved point with the same content.
     * TextUtils.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataPoint)) {
            return false;
        }

        DataPoint point = (DataPoint) o;

        return typeCode == point.typeCode
                && timeFrom == point.timeFrom
                && timeTo == point.timeTo
                && TextUtils.equals(values, point.values)
                && TextUtils.equals(wwid, point.wwid)
                && TextUtils.equals(deviceId, point.deviceId);

    }

    @Override
    public String toString() {
        return String.format(Locale.US,
                "DataPoint[{%s ~ %s}, %s, synced=%s, value=%s, wwid=%s, did=%s]",
                TimeFormatter.format(timeFrom),
                TimeFormatter.format(timeTo),
                getType(), synced, values, wwid, deviceId);
    }
}
