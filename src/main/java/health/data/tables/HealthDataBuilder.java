/*
 * Collects daily summaries into DataPoint lists grouped by data type, then hands each list to a
 * sync accessor. Calorie and distance become single-time points, while steps and exercise become
 * ranges of up to one day. Every point carries the builder's account and source. The creation time
 * fixed by create() caps ranges and rejects points that lie too far ahead. Call the setters before
 * the add methods, since each point copies account and source when it is built.
 */
package health.data.tables;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.DbSyncAccessor;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.core.data.pojo.DistanceCalorieSummary;
import com.torsazo.health.core.data.pojo.StepExerciseSummary;

import health.util.DayUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HealthDataBuilder {
    /**
     * A null account or source is stored as an empty string.
     */
    private String account = "";
    /**
     * Wall-clock millis taken once by create().
     */
    private final long createdAt;
    /**
     * One list per type, made on first use by listFor.
     */
    private final Map<DataType, List<DataPoint>> recordsByType = new HashMap<>();
    private String source = "";

    private HealthDataBuilder(long createdAt) {
        this.createdAt = createdAt;
    }

    public static HealthDataBuilder create() {
        return new HealthDataBuilder(System.currentTimeMillis());
    }

    public HealthDataBuilder setAccount(String account) {
        if (account == null) {
            account = "";
        }
        this.account = account;
        return this;
    }

    public HealthDataBuilder setSource(String source) {
        if (source == null) {
            source = "";
        }
        this.source = source;
        return this;
    }

    public HealthDataBuilder addCaloriesAndDistances(Collection<DistanceCalorieSummary> collection) {
        // An empty collection returns before any list is created, so no entry for these types is
        // added.
        if (collection.isEmpty()) {
            return this;
        }
        List<DataPoint> calorieList = listFor(DataType.Calorie);
        List<DataPoint> distanceList = listFor(DataType.Distance);
        for (DistanceCalorieSummary distanceCalorieSummary : collection) {
            // Calorie and distance are checked separately, so one may be kept while the other is
            // dropped.
            addIfValid(calorieList, newPointItem(DataType.Calorie, distanceCalorieSummary.date, distanceCalorieSummary.calorie));
            addIfValid(distanceList, newPointItem(DataType.Distance, distanceCalorieSummary.date, distanceCalorieSummary.distance));
        }
        return this;
    }

    public HealthDataBuilder addStepsAndExercises(Collection<StepExerciseSummary> collection) {
        if (collection.isEmpty()) {
            return this;
        }
        List<DataPoint> stepList = listFor(DataType.Step);
        List<DataPoint> exerciseList = listFor(DataType.Exercise);
        for (StepExerciseSummary stepExerciseSummary : collection) {
            addIfValid(stepList, newRangeItem(DataType.Step, stepExerciseSummary.date, stepExerciseSummary.step));
            addIfValid(exerciseList, newRangeItem(DataType.Exercise, stepExerciseSummary.date, stepExerciseSummary.exercise));
        }
        return this;
    }

    // A point at the given second; skipped when more than a minute in the future or not positive.
    private DataPoint newPointItem(DataType dataType, int date, float value) {
        // Multiplying by 1000L widens to long before the product, so large second values do not
        // overflow int.
        long time = date * 1000L;
        // Example: created at 10:00:00, a point at 10:00:59 is kept and one at 10:01:01 is
        // dropped; a value of 0 is always dropped.
        if (time > this.createdAt + TimeUnit.MINUTES.toMillis(1) || value <= 0.0f) {
            return null;
        }
        DataPoint dataPoint = new DataPoint(dataType, time);
        dataPoint.wwid = this.account;
        dataPoint.deviceId = this.source;
        DataPoint.setValuesOf(dataPoint, new float[]{value});
        return dataPoint;
    }

    // A range from the given second, both ends capped at the creation time.
    private DataPoint newRangeItem(DataType dataType, int date, float value) {
        long start = date * 1000L;
        long end = (date + DayUtils.ONE_DAY_SECONDS) * 1000L;
        // Example: created at noon, a date of that day's midnight gives a twelve-hour range; a
        // date at or after the creation time caps both ends equally and is dropped.
        start = Math.min(start, this.createdAt);
        end = Math.min(end, this.createdAt);
        if (end == start || value <= 0.0f) {
            return null;
        }
        DataPoint dataPoint = new DataPoint(dataType, start, end);
        dataPoint.wwid = this.account;
        dataPoint.deviceId = this.source;
        DataPoint.setValuesOf(dataPoint, new float[]{value});
        return dataPoint;
    }

    private List<DataPoint> listFor(DataType dataType) {
        List<DataPoint> list = this.recordsByType.get(dataType);
        if (list != null) {
            return list;
        }
        list = new ArrayList<>();
        this.recordsByType.put(dataType, list);
        return list;
    }

    private void addIfValid(List<DataPoint> list, DataPoint dataPoint) {
        if (dataPoint != null && dataPoint.isValid()) {
            list.add(dataPoint);
        }
    }

    public void syncTo(DbSyncAccessor<DataType, DataPoint> dbSyncAccessor) {
        // Lists created by an add call but left empty are passed too.
        for (List<DataPoint> list : this.recordsByType.values()) {
            dbSyncAccessor.saveAll(list);
        }
    }
}
