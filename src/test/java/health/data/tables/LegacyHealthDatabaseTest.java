/*
 * Tests the legacy DBFlow health tables in three ways. Each of six record types must save and read
 * back unchanged, and a hand-made version 1 file must be upgraded when the databases start again.
 * Stored day rows must also be carried into HealthDatabase as data points through
 * DbHealthDataSource and HealthDataBuilder. startDatabases repeats the start-up registration of
 * both generated holders, which the upgrade test needs after swapping the file. saveAndLoad and
 * fields compare records by reflection, and dayStartSeconds builds the local-midnight times the
 * day rows use.
 */
package health.data.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.HealthCommonGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.HealthGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.HealthGeneratedDatabaseHolder.HealthLegacyDatabase;
import com.raizlabs.android.dbflow.sql.language.r;
import com.raizlabs.android.dbflow.structure.i.i;
import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.HealthDatabase;
import com.torsazo.health.common.data.pojo.DataType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The legacy health database that HealthGeneratedDatabaseHolder declares.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyHealthDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the databases again, as the next process's HealthApplication.attachBaseContext does. */
    private void startDatabases() {
        com.raizlabs.android.dbflow.config.d.a_2 builder = new com.raizlabs.android.dbflow.config.d.a_2(context);
        builder.a(HealthCommonGeneratedDatabaseHolder.class);
        builder.a(HealthGeneratedDatabaseHolder.class);
        FlowManager.a(builder.a());
    }

    @Test
    public void rowsSavedThroughEachAdapterLoadAsWritten() throws Exception {
        StepsRecord steps = new StepsRecord();
        // Every field gets a value unlike its default, so a column that is not written or read
        // back shows as a mismatch in the field comparison.
        steps.steps = 1200; steps.flag = 1; steps.time = 100; steps.recordTime = 101; steps.distance = 840; steps.account = "a"; steps.duration = 600;
        CalorieRecord calorie = new CalorieRecord();
        calorie.calorie = 55; calorie.flag = 1; calorie.time = 102; calorie.account = "b";
        HeartRateRecord heartRate = new HeartRateRecord();
        heartRate.heartRate = 72; heartRate.flag = 1; heartRate.time = 103;
        MotionEventRecord motion = new MotionEventRecord();
        motion.steps = 30; motion.flag = 1; motion.time = 104; motion.motionType = 2; motion.distance = 21; motion.healthTime = 60;
        HealthRecord health = new HealthRecord();
        health.steps = 5000; health.flag = 2; health.time = 105; health.distance = 3500; health.calorie = 120;
        StepRecord result = new StepRecord();
        result.steps = 6000; result.flag = 2; result.time = 106; result.exercise = 45;
        // saveAndLoad demands exactly one row per type, so each type is saved only once before the
        // rewrite check.
        for (Object record : Arrays.asList(steps, calorie, heartRate, motion, health, result)) {
            Object loaded = saveAndLoad(record);
            // fields turns each record into name=value strings, so any differing field names
            // itself in the failure.
            assertEquals(fields(record), fields(loaded));
        }
        // Saving a stored row again rewrites it.
        steps.steps = 1500;
        // Were the second save to add a row, saveAndLoad's one-row check would fail.
        Object loaded = saveAndLoad(steps);
        assertEquals(fields(steps), fields(loaded));
    }

    @Test
    public void upgradeFromVersion1FoldsOldStepsIntoOneRowPerDay() {
        int day1 = dayStartSeconds(-3);
        int day2 = dayStartSeconds(-2);
        // The file the application's start made gives way to a version 1 file.
        context.deleteDatabase(HealthLegacyDatabase.NAME + ".db");
        File file = context.getDatabasePath(HealthLegacyDatabase.NAME + ".db");
        // The version 1 tables lack columns the current records carry: steps has no distance,
        // account or duration, calorie no flag or account, heart_rate no flag.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE steps(_id INTEGER PRIMARY KEY AUTOINCREMENT, steps INTEGER NOT NULL, flag INTEGER NOT NULL, time INTEGER NOT NULL, record_time INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE calorie(_id INTEGER PRIMARY KEY AUTOINCREMENT, calorie INTEGER NOT NULL, time INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE heart_rate(_id INTEGER PRIMARY KEY AUTOINCREMENT, heart_rate INTEGER NOT NULL, time INTEGER NOT NULL)");
        // Two readings on day1, at 08:00 and 20:00, and one on day2 at 09:00, in seconds; each
        // row's record_time equals its time and its flag is 0.
        for (int[] row : new int[][] {{1000, day1 + 8 * 3600}, {3000, day1 + 20 * 3600}, {500, day2 + 9 * 3600}}) {
            old.execSQL("INSERT INTO steps(steps, flag, time, record_time) VALUES (?, 0, ?, ?)", new Object[] {row[0], row[1], row[1]});
        }
        old.execSQL("INSERT INTO heart_rate(heart_rate, time) VALUES (70, ?)", new Object[] {day1});
        // Version 1 is set so the next open treats the file as old and upgrades it.
        old.setVersion(1);
        old.close();

        startDatabases();

        i db = FlowManager.a(HealthLegacyDatabase.class).n();
        List<String> days = new ArrayList<>();
        // Day1 comes out as 3000 steps, not 1000 + 3000 = 4000: its 20:00 reading stands for the
        // day and the 08:00 one is dropped; distances follow as 3000 × 0.7 = 2100 and 500 × 0.7 =
        // 350.
        for (HealthRecord day : r.a().a(HealthRecord.class).a(HealthRecordAdapter.TIME, true).h(db)) {
            days.add(day.time + ":" + day.steps + "/" + day.distance + "m/" + day.calorie + "kcal/" + day.flag);
        }
        // The last row of each day, distance estimated at 0.7 per step, then an empty row today.
        assertEquals(Arrays.asList(
                (day1 + 20 * 3600) + ":3000/2100m/56kcal/2",
                (day2 + 9 * 3600) + ":500/350m/9kcal/2"), days.subList(0, 2));
        // The third row is the empty one for today; only the count is checked, because its time
        // depends on the day the test runs.
        assertEquals(3, days.size());
        // The old step readings and the heart-rate row do not survive the upgrade.
        assertTrue(r.a().a(StepsRecord.class).h(db).isEmpty());
        assertTrue(r.a().a(HeartRateRecord.class).h(db).isEmpty());
        // The added columns take rows written through the current adapters.
        assertTrue(FlowManager.e(StepsRecord.class).save(new StepsRecord()));
        assertTrue(FlowManager.e(CalorieRecord.class).save(new CalorieRecord()));
        assertTrue(FlowManager.e(HeartRateRecord.class).save(new HeartRateRecord()));
    }

    @Test
    public void legacyDaysAreSavedAsDataPointsThroughTheAccessor() {
        int day = dayStartSeconds(-1);
        HealthRecord health = new HealthRecord();
        health.steps = 3000; health.flag = 2; health.time = day; health.distance = 2100; health.calorie = 56;
        StepRecord result = new StepRecord();
        result.steps = 3000; result.flag = 2; result.time = day; result.exercise = 30;
        // A row with only calorie and time set and its flag left at the default; point's one-point
        // check shows it is not carried over.
        HealthRecord unmarked = new HealthRecord();
        unmarked.calorie = 99; unmarked.time = day;
        FlowManager.e(HealthRecord.class).save(health);
        FlowManager.e(HealthRecord.class).save(unmarked);
        FlowManager.e(StepRecord.class).save(result);

        DbHealthDataSource source = new DbHealthDataSource();
        HealthDatabase database = new HealthDatabase();
        // The account given here comes back as each point's wwid, which point checks.
        HealthDataBuilder.create().setAccount("wwid").setSource("legacy")
                .addCaloriesAndDistances(source.getCaloriesAndDistances())
                .addStepsAndExercises(source.getSteps())
                .syncTo(database);

        // Seconds become milliseconds; calorie and distance are expected as instants at the day's
        // start, steps and exercise as spans over the whole 86,400,000 ms day.
        long start = day * 1000L;
        long end = start + 86_400_000L;
        assertEquals("56@" + start + "-" + start, point(database, DataType.Calorie, start));
        assertEquals("2100@" + start + "-" + start, point(database, DataType.Distance, start));
        assertEquals("3000@" + start + "-" + end, point(database, DataType.Step, start));
        assertEquals("30@" + start + "-" + end, point(database, DataType.Exercise, start));
    }

    /** The one point of the type that touches the time, as value@from-to. */
    private static String point(HealthDatabase database, DataType type, long time) {
        List<DataPoint> points = database.queryByTimeRange(type, time, time);
        assertEquals(1, points.size());
        DataPoint point = points.get(0);
        assertEquals("wwid", point.wwid);
        // values prints as stored, so the 56-calorie point reads 56@start-start.
        return point.values + "@" + point.timeFrom + "-" + point.timeTo;
    }

    @SuppressWarnings("unchecked")
    private static <T> T saveAndLoad(T record) {
        Class<T> type = (Class<T>) record.getClass();
        assertTrue(FlowManager.e(type).save(record));
        List<T> rows = r.a().a(type).k();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    private static List<Object> fields(Object record) throws IllegalAccessException {
        List<Object> values = new ArrayList<>();
        // Only the record class's own declared fields are compared, not inherited ones.
        for (Field field : record.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            values.add(field.getName() + "=" + field.get(record));
        }
        return values;
    }

    /**
     * Local midnight dayOffset days from today, in whole seconds as the day rows hold time; -1 is
     * yesterday.
     */
    private static int dayStartSeconds(int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return (int) (day.getTimeInMillis() / 1000);
    }
}
