package lib.core.base.health.data.daily;

import android.util.SparseArray;

import com.torsazo.health.common.data.pojo.DataType;

import health.util.DayUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * The health data of one day from a start time: for each type a series of values keyed by the
 * start of their slot in epoch seconds (30-minute slots; Active is kept per hour). Step, Distance
 * (m), Calorie (kcal) and Exercise (s) totals are the sums of their series; the Active total is the
 * number of hours whose series value (the hour's steps) reaches {@link #ACTIVE_HOUR_STEPS}.
 */
public class StepDataSource {
    /** The length of one slot of the Step, Distance, Calorie and Exercise series, in seconds. */
    public static final int SLOT_SECONDS = 30 * 60;
    /** The steps that make an hour an active one. */
    public static final int ACTIVE_HOUR_STEPS = 100;

    private final int startTime;
    private final Map<DataType, SparseArray<Float>> series = new EnumMap<>(DataType.class);

    /**
     * @param startTime the first second covered, in epoch seconds (a day start or a slot start)
     */
    public StepDataSource(int startTime) {
        this.startTime = startTime;
    }

    /** The first second this data covers, in epoch seconds. */
    public int getStartTime() {
        return startTime;
    }

    /** The start of the day of {@link #getStartTime()}, in epoch seconds. */
    public int getDayStart() {
        return DayUtils.dayStartSeconds(startTime);
    }

    /** Adds the value to the slot of the type that starts at slotStart (epoch seconds). */
    public void add(DataType type, int slotStart, float value) {
        SparseArray<Float> values = series.get(type);
        if (values == null) {
            values = new SparseArray<>();
            series.put(type, values);
        }
        values.put(slotStart, values.get(slotStart, 0f) + value);
    }

    /** The series of the type, keyed by slot start in epoch seconds; empty when none. */
    public SparseArray<Float> getValues(DataType type) {
        SparseArray<Float> values = series.get(type);
        return values == null ? new SparseArray<>() : values;
    }

    /** Same as {@link #getValues(DataType)}. */
    public SparseArray<Float> getSeries(DataType type) {
        return getValues(type);
    }

    /** The value of the type in the slot starting at slotStart (epoch seconds); 0 when none. */
    public int getValueAt(DataType type, int slotStart) {
        return Math.round(getValues(type).get(slotStart, 0f));
    }

    /** The day's total of the type (see the class comment). */
    public int getTotal(DataType type) {
        return getTotal(type, Integer.MAX_VALUE);
    }

    /** The total of the type over the slots that start before until (epoch seconds). */
    public int getTotal(DataType type, int until) {
        SparseArray<Float> values = getValues(type);
        float total = 0;
        for (int i = 0; i < values.size() && values.keyAt(i) < until; i++) {
            if (type != DataType.Active) {
                total += values.valueAt(i);
            } else if (values.valueAt(i) >= ACTIVE_HOUR_STEPS) {
                total++;
            }
        }
        return Math.round(total);
    }

    /** Same as {@link #getTotal(DataType)}. */
    public int getValue(DataType type) {
        return getTotal(type);
    }
}
