/*
 * Schema migrations for the health database. Three small migrations add columns to older tables
 * through a shared ALTER TABLE helper. The version 5 migration folds step rows into one
 * health_recorder row per day with estimated calories. When the last record is from an earlier
 * day, it adds a zero row for today. It then acts on the four old tables and finally thins
 * health_recorder to one row per day.
 */
package health.data.tables;

import com.torsazo.android.common.utils.LogUtil;
import com.raizlabs.android.dbflow.sql.language.k;
import com.raizlabs.android.dbflow.sql.language.r;
import com.raizlabs.android.dbflow.sql.language.y.a_2;
import com.raizlabs.android.dbflow.structure.i.i;

import health.util.DayUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DbMigrations {

    private static abstract class AlterColumnMigration extends com.raizlabs.android.dbflow.sql.d.a_2 {
        private final String prefix;

        AlterColumnMigration(String table) {
            // The table name is joined in unquoted; each subclass passes a fixed name.
            this.prefix = "ALTER TABLE " + table + " ADD COLUMN ";
        }

        void addIntegerColumn(i db, String column) {
            // Adding a NOT NULL column needs a DEFAULT, so existing rows receive 0.
            db.a(this.prefix + column + " INTEGER NOT NULL DEFAULT 0");
        }

        void addTextColumn(i db, String column) {
            db.a(this.prefix + column + " TEXT");
        }
    }

    public static class LegacyMigrationV5 extends com.raizlabs.android.dbflow.sql.d.a_2 {
        private static int calculateCalories(int distance, int steps) {
            // Example: distance 1000 and steps 800 give 1000*1.12*57 = 63840 minus 800*25.821 =
            // 20656.8, so 43183.2, truncated to 43183 and divided by 1000 to 43. With steps
            // clamped to at most distance/0.66 the result cannot go below 0.
            return ((int) (((((float) distance) * 1.12f) * 57.0f) - (((float) steps) * (57.0f * 0.453f)))) / 1000;
        }

        private static int baseCalories() {
            // Always 0, so the base term in the migration and every estimateIdleCalories result
            // are 0.
            return 0;
        }

        // Writes one health_recorder row per day from the old step rows.
        private void migrateStepRecords(i db) {
            // Rows come oldest first; the grouping by day below depends on this order.
            Collection queryList = r.a(new a_2[0]).a(StepsRecord.class).a(StepsAdapter.time, true).h(db);
            LogUtil.logFormatted("health.db", "Has %d rows in step table to be migrate.", Integer.valueOf(queryList.size()));
            if (!queryList.isEmpty()) {
                int base = baseCalories();
                // The prev values hold the last row seen; prevTime 0 marks that no row has been
                // seen yet.
                int prevTime = 0;
                int prevDistance = 0;
                int prevSteps = 0;
                int prevCalories = 0;
                for (StepsRecord stepsRecord : (Collection<StepsRecord>) queryList) {
                    int recordTime = stepsRecord.recordTime;
                    int steps = stepsRecord.steps;
                    int distance = stepsRecord.distance;
                    if (distance == 0) {
                        // A missing distance is estimated at 0.7 per step, so 1000 steps give 700.
                        distance = (int) (((float) steps) * 0.7F);
                    }
                    int calories = calculateCalories(distance, clampSteps(distance, steps)) + base;
                    // When the day changes, the previous day's last row is written with that row's
                    // own values; steps are not summed across the day.
                    if (prevTime > 0 && !DayUtils.isSameDay(prevTime, recordTime)) {
                        insertStepRecord(db, prevTime, prevSteps, prevDistance, prevCalories);
                    }
                    prevCalories = calories;
                    prevTime = recordTime;
                    prevSteps = steps;
                    prevDistance = distance;
                }
                // The last row gets its own calories plus the idle estimate for its time.
                int lastCalories = estimateIdleCalories(prevTime) + calculateCalories(prevDistance, clampSteps(prevDistance, prevSteps));
                if (prevTime > 0) {
                    insertStepRecord(db, prevTime, prevSteps, prevDistance, lastCalories);
                }
                int nowSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTimeInMillis());
                // Adds a zero-step row for the current moment when the newest record is from an
                // earlier day.
                if (nowSeconds > prevTime && !DayUtils.isSameDay(nowSeconds, prevTime)) {
                    insertStepRecord(db, nowSeconds, 0, 0, estimateIdleCalories(nowSeconds));
                }
            }
        }

        @Override
        public void a(i db) {
            LogUtil.log("health.db", "Migrate from version 5");
            migrateStepRecords(db);
            // migrateStepRecords must run before these statements, since it reads the step table
            // they act on.
            r.a(StepsRecord.class).c(db);
            r.a(HeartRateRecord.class).c(db);
            r.a(CalorieRecord.class).c(db);
            r.a(MotionEventRecord.class).c(db);
            // Runs last so it also sees the rows just written by migrateStepRecords.
            clearRedundantRows(db);
        }

        // Keeps only the latest health_recorder row of each day.
        private void clearRedundantRows(i db) {
            // Newest first, so the first row met in each day is kept and later ones in that day
            // are collected.
            List healthRecordList = r.a(new a_2[0]).a(HealthRecord.class).a(HealthRecordAdapter.TIME, false).h(db);
            List<Integer> redundantTimes = new ArrayList<>(healthRecordList.size() / 2);
            int time = 0;
            for (HealthRecord healthRecord : (List<HealthRecord>) healthRecordList) {
                int recordTime = healthRecord.time;
                if (!DayUtils.isSameDay(time, recordTime)) {
                    time = recordTime;
                } else {
                    // Rows are collected by time value, so the delete below removes every row with
                    // that time, not one id.
                    redundantTimes.add(Integer.valueOf(healthRecord.time));
                }
            }
            LogUtil.logFormatted("health.db", "Clear %d redundant rows health recorder.", Integer.valueOf(redundantTimes.size()));
            r.a(HealthRecord.class).a(HealthRecordAdapter.TIME.a(redundantTimes)).c(db);
        }

        private static void insertStepRecord(i db, int time, int steps, int distance, int calories) {
            k queryBuilder = r.b(HealthRecord.class);
            queryBuilder.a(new a_2[]{HealthRecordAdapter.TIME, HealthRecordAdapter.STEPS, HealthRecordAdapter.CALORIE, HealthRecordAdapter.DISTANCE, HealthRecordAdapter.FLAG});
            // Values follow the column order above: time, steps, calories, distance, and flag 2,
            // the flag DbHealthDataSource reads.
            queryBuilder.a(Integer.valueOf(time), Integer.valueOf(steps), Integer.valueOf(calories), Integer.valueOf(distance), Integer.valueOf(2));
            queryBuilder.c(db);
        }

        // Share of the base calories for the part of today that has passed.
        private static int estimateIdleCalories(int time) {
            int baseCalories = baseCalories();
            int dayStart = DayUtils.startOfDay((int) TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTimeInMillis()));
            if (time > dayStart) {
                // Example: with a base of B and a time six hours after today's start, this gives
                // B*21600/86400, a quarter of B.
                return (int) ((((float) baseCalories) * ((float) (time - dayStart))) / ((float) TimeUnit.DAYS.toSeconds(1)));
            }
            // Times at or before today's start get the whole base.
            return baseCalories;
        }

        // Keeps the step count within the bounds that the distance allows.
        private static int clampSteps(int distance, int steps) {
            // Example with distance 1000: steps 0 give the estimate 800, steps 100 are raised to
            // 180, steps 2000 are lowered to 1515, and steps 500 stay.
            int estimated = (int) (distance / 1.25);
            if (steps == 0) {
                return estimated;
            }
            int lower = (int) (((float) distance) / 5.55F);
            if (steps < lower) {
                return lower;
            }
            int upper = (int) (((float) distance) / 0.66F);
            if (steps > upper) {
                return upper;
            }
            return steps;
        }
    }

    /**
     * Adds one integer column to the steps table; existing rows get 0.
     */
    public static class StepsTableMigration extends AlterColumnMigration {
        public StepsTableMigration() {
            super("steps");
        }

        @Override
        public void a(i db) {
            addIntegerColumn(db, StepsAdapter.duration.d().h());
        }
    }

    public static class CalorieTableMigration extends AlterColumnMigration {
        public CalorieTableMigration() {
            super("calorie");
        }

        @Override
        public void a(i db) {
            // Adds flag as an integer and account as text to the calorie table, the same two
            // columns the adapter reads.
            addIntegerColumn(db, CalorieRecordAdapter.FLAG.d().h());
            addTextColumn(db, CalorieRecordAdapter.ACCOUNT.d().h());
        }
    }

    public static class HeartRateTableMigration extends AlterColumnMigration {
        public HeartRateTableMigration() {
            super("heart_rate");
        }

        @Override
        public void a(i db) {
            addIntegerColumn(db, HeartRateAdapter.flag.d().h());
            addTextColumn(db, HeartRateAdapter.account.d().h());
        }
    }

    public static class StepsColumnMigration extends AlterColumnMigration {
        public StepsColumnMigration() {
            super("steps");
        }

        @Override
        public void a(i db) {
            addIntegerColumn(db, StepsAdapter.distance.d().h());
            addTextColumn(db, StepsAdapter.account.d().h());
        }
    }
}
