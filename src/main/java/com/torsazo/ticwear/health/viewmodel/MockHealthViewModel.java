/*
 * Variant of HealthViewModel that publishes fixed sample data instead of subscribing to storage:
 * onSubscribe only calls populateMockData, which fills the heart-rate, sync-time, sleep, mood,
 * daily-data and goal Subjects. Every time value is an offset from today's start or from the
 * current time, so the sample always looks current. MockDailyData and MockHeartRateSample supply
 * the fixed numbers. createDailyData and createGoal are static, so callers can build the same
 * samples without a view model.
 */
package com.torsazo.ticwear.health.viewmodel;

import android.content.Context;
import android.util.SparseArray;

import lib.wear.health.common.subscription.CompositeSubscription;
import health.util.DayUtils;
import lib.core.base.health.data.daily.StepDataSource;

import com.torsazo.health.common.data.pojo.MoodType;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.heartrate.data.view.HeartRateView;
import com.torsazo.sleep.data.pojo.SleepRecord;
import com.torsazo.sleep.data.pojo.SleepSegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"MagicNumber", "InnerClassMayBeStatic"})
public class MockHealthViewModel extends HealthViewModel {
    public MockHealthViewModel(Context context) {
        super(context);
    }

    // Builds one sleep record from 02:00 to 08:30 of the current day, split into six back-to-back
    // segments given as minute offsets from the start of sleep.
    private List<SleepRecord> buildSleepRecords() {
        List<SleepRecord> res = new ArrayList<>();
        long todayMidnight = DayUtils.dayStartMillis(System.currentTimeMillis());
        // Day start plus 8 h 30 min. The last segment ends 390 minutes after the 02:00 start,
        // which is the same 08:30.
        long endSleep = todayMidnight
                + TimeUnit.HOURS.toMillis(8)
                + TimeUnit.MINUTES.toMillis(30);
        long startSleep = todayMidnight + TimeUnit.HOURS.toMillis(2);
        SleepRecord.Builder testRecord = new SleepRecord.Builder("test");
        testRecord.setStartTime(startSleep);
        testRecord.setEndTime(endSleep);
        // Each segment begins where the previous one ends. The second MotionType of each segment
        // equals the first MotionType of the next, for example Rem then LightSleep, followed by
        // LightSleep then DeepSleep.
        testRecord.addSegment(new SleepSegment(
                startSleep,
                startSleep + TimeUnit.MINUTES.toMillis(30),
                MotionType.Awake, MotionType.Rem));
        testRecord.addSegment(new SleepSegment(
                startSleep + TimeUnit.MINUTES.toMillis(30),
                startSleep + TimeUnit.MINUTES.toMillis(60),
                MotionType.Rem, MotionType.LightSleep));
        testRecord.addSegment(new SleepSegment(
                startSleep + TimeUnit.MINUTES.toMillis(60),
                startSleep + TimeUnit.MINUTES.toMillis(90),
                MotionType.LightSleep, MotionType.DeepSleep));
        // The longest segment, from 90 to 300 minutes, covers 03:30 to 07:00.
        testRecord.addSegment(new SleepSegment(
                startSleep + TimeUnit.MINUTES.toMillis(90),
                startSleep + TimeUnit.MINUTES.toMillis(300),
                MotionType.DeepSleep, MotionType.LightSleep));
        testRecord.addSegment(new SleepSegment(
                startSleep + TimeUnit.MINUTES.toMillis(300),
                startSleep + TimeUnit.MINUTES.toMillis(330),
                MotionType.LightSleep, MotionType.DeepSleep));
        testRecord.addSegment(new SleepSegment(
                startSleep + TimeUnit.MINUTES.toMillis(330),
                startSleep + TimeUnit.MINUTES.toMillis(390),
                MotionType.DeepSleep, MotionType.LightSleep));
        res.add(testRecord.build());
        return res;
    }

    // The date is computed the same way fillToday computes its lookup key, so the mock stands for
    // today.
    public static StepDataSource createDailyData() {
        int date = DayUtils.dayStartSeconds((int) TimeUnit.MILLISECONDS.toSeconds(System
                .currentTimeMillis()));
        return new MockDailyData(date);
    }

    public static ActivityGoal createGoal() {
        // Arguments in constructor order: 10000 steps, 30 active minutes and a calorie goal of 12.
        return new ActivityGoal(10000, 30, 12);
    }

    @Override
    protected void onSubscribe(CompositeSubscription registry) {
        populateMockData();
    }

    // Public and repeatable; each call publishes new sample objects. getSyncTime shares its
    // Subject with getUpdateTime, so both see the time five minutes before now. The single mood
    // record is Excited at 07:34 of the current day.
    public void populateMockData() {
        getHeartRate().setValue(new MockHeartRateSample());
        getSyncTime().setValue(System.currentTimeMillis() -
                TimeUnit.MINUTES.toMillis(5));
        getSleepRecords().setValue(buildSleepRecords());
        getMoods().setValue(Arrays.asList(new MoodRecord(MoodType.Excited,
                DayUtils.dayStartMillis(System.currentTimeMillis())
                        + TimeUnit.MINUTES.toMillis(34)
                        + TimeUnit.HOURS.toMillis(7))));
        getDailyData().setValue(createDailyData());
        getGoal().setValue(createGoal());
    }

    // StepDataSource whose totals and time series are fixed numbers rather than recorded data.
    private static class MockDailyData extends StepDataSource {
        private MockDailyData(int date) {
            super(date);
        }

        @Override
        public int getTotal(DataType type) {
            switch (type) {
                case Step:
                    return 6000;
                case Exercise:
                    return 1680;
                case Active:
                    return 9;
                case Calorie:
                    return 569;
                case Distance:
                    return 1600;
                default:
                    return 0;
            }
        }

        @Override
        public SparseArray<Float> getValues(DataType type) {
            // The Step slots add up to 6000 and the Exercise slots to 1680, matching getTotal.
            // Active has nine slots, matching its total of 9. Distance and every unlisted type get
            // an empty array.
            SparseArray<Float> result = new SparseArray<Float>();
            if (type == DataType.Step) {
                // Keys are appended in rising time order, which SparseArray.append handles by
                // adding at the end without a search.
                result.append(toTimestamp(8, 0), 300f);
                result.append(toTimestamp(8, 30), 500f);
                result.append(toTimestamp(9, 0), 450f);
                result.append(toTimestamp(9, 30), 550f);
                result.append(toTimestamp(10, 0), 200f);
                result.append(toTimestamp(12, 0), 500f);
                result.append(toTimestamp(12, 30), 900f);
                result.append(toTimestamp(13, 0), 100f);
                result.append(toTimestamp(14, 0), 500f);
                result.append(toTimestamp(14, 30), 500f);
                result.append(toTimestamp(18, 0), 100f);
                result.append(toTimestamp(18, 30), 400f);
                result.append(toTimestamp(19, 0), 500f);
                result.append(toTimestamp(20, 0), 300f);
                result.append(toTimestamp(21, 30), 200f);
            } else if (type == DataType.Active) {
                result.append(toTimestamp(8, 0), 200f);
                result.append(toTimestamp(11, 0), 200f);
                result.append(toTimestamp(12, 0), 200f);
                result.append(toTimestamp(13, 0), 200f);
                result.append(toTimestamp(14, 0), 200f);
                result.append(toTimestamp(15, 0), 200f);
                result.append(toTimestamp(16, 0), 200f);
                result.append(toTimestamp(18, 0), 200f);
                result.append(toTimestamp(20, 0), 200f);
            } else if (type == DataType.Exercise) {
                result.append(toTimestamp(8, 0), 180f);
                result.append(toTimestamp(8, 30), 120f);
                result.append(toTimestamp(9, 0), 60f);
                result.append(toTimestamp(11, 0), 300f);
                result.append(toTimestamp(12, 0), 120f);
                result.append(toTimestamp(13, 0), 120f);
                result.append(toTimestamp(17, 0), 600f);
                result.append(toTimestamp(18, 0), 180f);
            } else if (type == DataType.Calorie) {
                result.append(toTimestamp(2, 0), 20f);
                result.append(toTimestamp(2, 30), 15f);
                result.append(toTimestamp(3, 0), 10f);
                result.append(toTimestamp(4, 0), 5f);
                result.append(toTimestamp(5, 0), 64f);
                result.append(toTimestamp(5, 30), 20f);
                result.append(toTimestamp(6, 0), 20f);
                result.append(toTimestamp(6, 30), 20f);
                result.append(toTimestamp(7, 0), 15f);
                result.append(toTimestamp(7, 30), 25f);
                result.append(toTimestamp(8, 0), 20f);
                result.append(toTimestamp(8, 30), 20f);
                result.append(toTimestamp(9, 0), 20f);
                result.append(toTimestamp(12, 0), 10f);
                result.append(toTimestamp(12, 30), 10f);
                result.append(toTimestamp(14, 0), 40f);
                result.append(toTimestamp(14, 30), 5f);
                result.append(toTimestamp(16, 0), 35f);
                result.append(toTimestamp(16, 30), 20f);
                result.append(toTimestamp(17, 0), 10f);
                result.append(toTimestamp(17, 30), 30f);
                result.append(toTimestamp(19, 0), 20f);
                result.append(toTimestamp(19, 30), 15f);
                result.append(toTimestamp(20, 0), 25f);
                result.append(toTimestamp(20, 30), 25f);
                result.append(toTimestamp(21, 0), 25f);
                result.append(toTimestamp(21, 30), 25f);
                result.append(toTimestamp(22, 0), 25f);
            }
            return result;
        }

        /**
         * Offset in seconds from getDayStart(). Example: toTimestamp(8, 30) is getDayStart() +
         * 28800 + 1800, which is 30600 seconds after the day start.
         */
        private int toTimestamp(int hour, int minute) {
            return getDayStart() + hour * 3600 + minute * 60;
        }
    }

    private static class MockHeartRateSample extends HeartRateSample {
        /**
         * A fixed reading of 89 taken five minutes ago while resting, with a summary of max 120,
         * min 80 and rest 78.
         */
        public MockHeartRateSample() {
            HeartRateView.HeartSummary summary = new HeartRateView.HeartSummary();
            summary.maxRate = 120;
            summary.minRate = 80;
            summary.restRate = 78;
            update(System.currentTimeMillis()
                            - TimeUnit.MINUTES.toMillis(5)
                    , 89, summary, true);
        }
    }
}
