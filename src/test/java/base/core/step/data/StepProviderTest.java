package base.core.step.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MotionType;

import fitness.base.data.common.store.DataManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StepProviderTest {
    private static void save(DataType type, long from, long to, float value) {
        DataPoint point = new DataPoint(type, from, to);
        point.setValues(value);
        DataManager.getInstance().save(point);
    }

    private static Cursor summary(Context context) {
        shadowOf(Looper.getMainLooper()).idle();
        Cursor cursor = context.getContentResolver().query(StepProvider.CONTENT_URI, null, null,
                null, null);
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void summaryRowSumsTodaysPointsOfTheStore() {
        Context context = ApplicationProvider.getApplicationContext();
        long now = System.currentTimeMillis();
        save(DataType.DeltaStep, now - 2000, now - 1000, 60);
        save(DataType.DeltaStep, now - 1000, now, 50);
        save(DataType.DeltaDistance, now - 1000, now, 80.5f);
        save(DataType.DeltaCalorie, now - 1000, now, 4f);
        save(DataType.Motion, now - TimeUnit.MINUTES.toMillis(12), now, MotionType.Walk.typeCode);
        // Yesterday's steps are not today's.
        save(DataType.DeltaStep, now - TimeUnit.DAYS.toMillis(2), now - TimeUnit.DAYS.toMillis(1) - 1, 500);

        Cursor row = summary(context);
        assertEquals(110, row.getInt(0));
        assertEquals(81, row.getInt(1));
        assertEquals(10000, row.getInt(2));
        assertEquals(12, row.getInt(4));
        assertEquals(30, row.getInt(5));
        // 110 steps in the hour make it an active hour; the goal defaults to 10 hours.
        assertEquals(1, row.getInt(6));
        assertEquals(10, row.getInt(7));
        assertEquals(4, row.getInt(8));
        row.close();
    }

    @Test
    public void goalsComeFromTheStoreAndFewStepsMakeNoActiveHour() {
        Context context = ApplicationProvider.getApplicationContext();
        long now = System.currentTimeMillis();
        save(DataType.DeltaStep, now - 1000, now, 99);
        save(DataType.GoalTodayStep, now - 1000, now - 1000, 8000);

        Cursor row = summary(context);
        assertEquals(99, row.getInt(0));
        assertEquals(8000, row.getInt(2));
        assertEquals(0, row.getInt(6));
        row.close();
    }
}
