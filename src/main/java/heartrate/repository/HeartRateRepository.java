package heartrate.repository;

import base.core.common.data.prefs.KeyValueStore;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.HealthDatabase;
import com.torsazo.health.common.data.pojo.DataType;

import heartrate.model.HeartRateSample;

import java.util.ArrayList;
import java.util.List;

/**
 * Heart-rate points of the health database: the samples, the warning and limit records, and the
 * account they are saved under. Everything is read from and saved to the database; the cache
 * store the callers hand over holds nothing of the repository's.
 */
public class HeartRateRepository {
    private final HealthDatabase database;

    public HeartRateRepository(HealthDatabase database, KeyValueStore cacheStore) {
        this.database = database;
    }

    public HealthDatabase getDatabase() {
        return database;
    }

    /** The account the records are saved under. */
    public void setUserId(String userId) {
        database.setUserId(userId);
    }

    /** The newest record of the type touching [from, to], or null. */
    public DataPoint findRecords(DataType type, long from, long to) {
        return database.findLatest(null, type, from, to);
    }

    /** The heart-rate samples in [from, to], oldest first. */
    public List<HeartRateSample> findSamples(long from, long to) {
        List<DataPoint> points = database.queryPoints(null, DataType.HeartRate, from, to);
        List<HeartRateSample> samples = new ArrayList<>(points.size());
        for (DataPoint point : points) {
            samples.add(toSample(point));
        }
        return samples;
    }

    /** The newest heart-rate sample in [from, to], or null. */
    public HeartRateSample findLatestSample(long from, long to) {
        DataPoint point = database.findLatest(null, DataType.HeartRate, from, to);
        return point == null ? null : toSample(point);
    }

    /** Saves the record; the returned point holds its row id. */
    public DataPoint saveRecord(DataPoint record) {
        return database.save(record);
    }

    /** A heart-rate point is one reading: its end time and its first value. */
    private static HeartRateSample toSample(DataPoint point) {
        return new HeartRateSample(point.timeTo, point.getFirstValue());
    }
}
