/*
 * Checks that data points saved through DataStore come back filtered by data type, time range and
 * current user, and that each save raises one change event. It also checks that HealthDatabase
 * inserts a point under the row id it already carries, reads it back by device id and type code,
 * and refuses a point that ends before it starts.
 */
package com.torsazo.health.common.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.test.core.app.ApplicationProvider;

import com.torsazo.health.common.data.pojo.DataType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthDatabaseTest {
    /**
     * Fixed base time in epoch milliseconds; the tests use offsets of 60_000 (a minute), 3_600_000
     * (an hour) and 86_400_000 (a day) from it.
     */
    private static final long T0 = 1_600_000_000_000L;

    /**
     * Builds a point covering from..to whose single value becomes its first value.
     */
    private static DataPoint point(DataType type, long from, long to, float value) {
        DataPoint point = new DataPoint(type, from, to);
        point.setValues(value);
        return point;
    }

    @Test
    public void savedPointsComeBackByTypeAndTimeRange() {
        DataStore store = new DataStore();
        store.setUserId("user");
        List<DataType> changed = new ArrayList<>();
        // Records the type of every change in arrival order; the assertion below expects exactly
        // one entry per save, so four in all.
        store.changes().addObserver((source, change) -> changed.add(change.type));

        store.save(point(DataType.HeartRate, T0, T0, 70));
        store.save(point(DataType.HeartRate, T0 + 60_000, T0 + 60_000, 75));
        store.save(point(DataType.HeartRate, T0 + 7_200_000, T0 + 7_200_000, 90));
        store.save(point(DataType.DeltaStep, T0, T0 + 60_000, 12));

        // The one-hour window from T0 keeps the readings at T0 and T0+1 min and leaves out the one
        // at T0+2 h, so the test expects 70 then 75 in time order.
        List<DataPoint> hour = store.query(DataType.HeartRate, T0, T0 + 3_600_000);
        assertEquals(2, hour.size());
        assertEquals(70f, hour.get(0).getFirstValue(), 0f);
        assertEquals(75f, hour.get(1).getFirstValue(), 0f);
        // The stored point carries the user id set on the store before saving.
        assertEquals("user", hour.get(0).wwid);
        // Across a whole day, the latest heart rate is the 90 reading at T0+2 h; no Calorie point
        // was saved, so that lookup gives null.
        assertEquals(90f, store.findLatest(null, DataType.HeartRate, T0, T0 + 86_400_000)
                .getFirstValue(), 0f);
        assertNull(store.findLatest(null, DataType.Calorie, T0, T0 + 86_400_000));
        assertEquals(Arrays.asList(DataType.HeartRate, DataType.HeartRate, DataType.HeartRate,
                DataType.DeltaStep), changed);

        // After switching user, the same one-hour query finds none of the first user's points.
        store.setUserId("other");
        assertEquals(0, store.query(DataType.HeartRate, T0, T0 + 3_600_000).size());
    }

    @Test
    public void pointWithAnIdIsInsertedUnderThatIdAndInvalidPointsAreRefused() {
        HealthDatabase database = new HealthDatabase();
        DataPoint copied = point(DataType.Step, T0, T0 + 60_000, 321);
        copied.deviceId = "watch";
        // A preset row id; the read-back point must keep 77 rather than get a fresh id.
        copied.rowId = 77;
        database.saveAll(Arrays.asList(copied));

        DataPoint read = database.findByKey("watch", DataType.Step.typeCode, true);
        assertEquals(77, read.rowId);
        assertEquals(copied, read);
        assertSame(DataType.Step, read.getType());

        try {
            // The start lies after the end, so the point is invalid and save must throw
            // InvalidParamsException before anything is stored.
            database.save(point(DataType.Step, T0 + 60_000, T0, 1));
            throw new AssertionError("a point ending before it starts must be refused");
        } catch (DbSyncAccessor.InvalidParamsException expected) {
            // DataPoint.isValid fails
        }
    }
}
