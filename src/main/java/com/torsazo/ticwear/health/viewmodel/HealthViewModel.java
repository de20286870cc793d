/*
 * Holds the health screen's data as Subjects: today's steps, goal, last sync time, heart rate,
 * cycle, moods, sleep records and a sport summary. onSubscribe connects these Subjects to sources
 * in HealthPushManager, PeriodStorage and HealthCommonStorage, and adds every subscription to the
 * registry it is given. Sources then push new values into the Subjects, which callers reach
 * through the getters. getSyncTime and getUpdateTime return the same Subject.
 */
package com.torsazo.ticwear.health.viewmodel;

import android.content.Context;
import android.util.SparseArray;

import health.lifecycle.BaseViewModel;
import health.lifecycle.Subscribers;
import lib.core.app.common.observable.SimpleSubject;
import lib.core.app.common.observable.Subject;
import lib.wear.health.common.subscription.CompositeSubscription;
import health.util.DayUtils;
import lib.core.base.health.data.daily.StepDataSource;
import lib.core.config.feature.FeatureFlags;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.sleep.data.pojo.SleepRecord;
import com.torsazo.ticwear.health.data.HealthCommonStorage;
import com.torsazo.ticwear.health.data.HealthPushManager;
import com.torsazo.ticwear.period.data.pojo.PeriodCycle;
import com.torsazo.ticwear.period.storage.PeriodStorage;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("FieldCanBeLocal")
public class HealthViewModel extends BaseViewModel {
    private final Subject<ActivityGoal> goal;
    private final Subject<StepDataSource> dailyData;
    private final Subject<Long> lastUpdateTime;

    private Subject<HeartRateSample> heartRate;

    private final Subject<PeriodCycle> cycle;
    private final Subject<List<MoodRecord>> moods;

    private final Subject<Collection<SleepRecord>> sleepRecords;

    private final Subject<SportSummary> sportSummary;

    /**
     * All Subjects are created here, before any subscription, so each getter returns a non-null
     * Subject even when it holds no value yet.
     */
    public HealthViewModel(Context context) {
        dailyData = new SimpleSubject<>();
        goal = new SimpleSubject<>();
        lastUpdateTime = new SimpleSubject<>();
        heartRate = new SimpleSubject<>();
        cycle = new SimpleSubject<>();
        moods = new SimpleSubject<>();
        sleepRecords = new SimpleSubject<>();
        sportSummary = new SimpleSubject<>();
    }

    @Override
    protected void onSubscribe(CompositeSubscription registry) {
        // Daily data arrives as a SparseArray of days. The key argument is ignored, and fillToday
        // picks today out of the array.
        registry.add(HealthPushManager.getInstance().subscribeDailyData((key, dailyDataArray) ->
                fillToday(dailyDataArray)));
        registry.add(Subscribers.subscribe(HealthPushManager.getInstance().getLastSyncTime(),
                lastUpdateTime::setValue));
        // The cycle Subject is fed only while the tic_cycle feature flag is enabled at subscribe
        // time; otherwise this method gives it no value.
        if (FeatureFlags.isEnabled("tic_cycle")) {
            registry.add(Subscribers.subscribe(PeriodStorage.getInstance().getCycleChanges(),
                    cycle::setValue));
        }
        registry.add(Subscribers.subscribe(HealthCommonStorage.getInstance().getHeartRate(),
                heartRate::setValue));
        registry.add(Subscribers.subscribe(HealthCommonStorage.getInstance().getTodayMoods(),
                moods::setValue));
        registry.add(Subscribers.subscribe(HealthCommonStorage.getInstance().getTodayGoal(),
                goal::setValue));
        registry.add(Subscribers.subscribe(HealthCommonStorage.getInstance().getSleepRecords(),
                sleepRecords::setValue));
    }

    public Subject<HeartRateSample> getHeartRate() {
        return heartRate;
    }

    public Subject<Long> getSyncTime() {
        return lastUpdateTime;
    }

    public Subject<Long> getUpdateTime() {
        return lastUpdateTime;
    }

    public Subject<List<MoodRecord>> getMoods() {
        return moods;
    }

    public Subject<PeriodCycle> getCycle() {
        return cycle;
    }

    public Subject<Collection<SleepRecord>> getSleepRecords() {
        return sleepRecords;
    }

    public Subject<SportSummary> getSportSummary() {
        return sportSummary;
    }

    public Subject<StepDataSource> getDailyData() {
        return dailyData;
    }


    public Subject<ActivityGoal> getGoal() {
        return goal;
    }

    /**
     * Publishes exactly one day. It looks up today by its day-start value and, when today is
     * missing, publishes an empty StepDataSource for today, so subscribers get an object for the
     * current day rather than null.
     */
    private void fillToday(SparseArray<StepDataSource> dailyData) {
        LogUtil.log("health.vm.today", "get %d days data", dailyData.size());
        // The current time is converted to whole seconds, cast to int and passed to
        // DayUtils.dayStartSeconds. A lookup succeeds only when the result equals a key in the
        // array.
        int today = DayUtils.dayStartSeconds((int) TimeUnit.MILLISECONDS.toSeconds(System
                .currentTimeMillis()));
        StepDataSource todayData = dailyData.get(today) != null
                ? dailyData.get(today)
                : new StepDataSource(today);
        this.dailyData.setValue(todayData);
    }

    /**
     * Daily targets for steps, active minutes and calories; the fields are final and set once in
     * the constructor.
     */
    public static class ActivityGoal {
        public final int stepGoal;
        public final int activeMinutesGoal;
        public final int calorieGoal;

        public ActivityGoal(int stepGoal, int activeMinutesGoal, int calorieGoal) {
            this.stepGoal = stepGoal;
            this.activeMinutesGoal = activeMinutesGoal;
            this.calorieGoal = calorieGoal;
        }
    }
}
