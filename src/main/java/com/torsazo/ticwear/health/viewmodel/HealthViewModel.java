package com.torsazo.ticwear.health.viewmodel;

import android.content.Context;
import android.util.SparseArray;

import lib.core.base.common.live.BaseViewModel;
import lib.core.base.common.live.LiveValue;
import lib.core.base.common.live.MutableLiveValue;
import lib.core.base.common.live.SubscriptionRegistry;
import lib.core.base.common.live.Subscriptions;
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
    private final LiveValue<ActivityGoal> goal;
    private final LiveValue<StepDataSource> dailyData;
    private final LiveValue<Long> lastUpdateTime;

    private LiveValue<HeartRateSample> heartRate;

    private final LiveValue<PeriodCycle> cycle;
    private final LiveValue<List<MoodRecord>> moods;

    private final LiveValue<Collection<SleepRecord>> sleepRecords;

    private final LiveValue<SportSummary> sportSummary;

    /**
     * The context is not stored.
     */
    public HealthViewModel(Context context) {
        dailyData = new MutableLiveValue<>();
        goal = new MutableLiveValue<>();
        lastUpdateTime = new MutableLiveValue<>();
        heartRate = new MutableLiveValue<>();
        cycle = new MutableLiveValue<>();
        moods = new MutableLiveValue<>();
        sleepRecords = new MutableLiveValue<>();
        sportSummary = new MutableLiveValue<>();
    }

    @Override
    protected void onRegister(SubscriptionRegistry registry) {
        registry.add(HealthPushManager.getInstance().subscribeDailyData((key, dailyDataArray) ->
                fillToday(dailyDataArray)));
        registry.add(Subscriptions.bind(HealthPushManager.getInstance().getLastSyncTime(),
                lastUpdateTime::setValue));
        // The cycle is subscribed only when the tic_cycle flag is on. Otherwise nothing in this
        // class sets cycle.
        if (FeatureFlags.isEnabled("tic_cycle")) {
            registry.add(Subscriptions.bind(PeriodStorage.getInstance().getCycleChanges(),
                    cycle::setValue));
        }
        registry.add(Subscriptions.bind(HealthCommonStorage.getInstance().getHeartRate(),
                heartRate::setValue));
        registry.add(Subscriptions.bind(HealthCommonStorage.getInstance().getTodayMoods(),
                moods::setValue));
        registry.add(Subscriptions.bind(HealthCommonStorage.getInstance().getTodayGoal(),
                goal::setValue));
        registry.add(Subscriptions.bind(HealthCommonStorage.getInstance().getSleepRecords(),
                sleepRecords::setValue));
    }

    public LiveValue<HeartRateSample> getHeartRate() {
        return heartRate;
    }

    /**
     * getSyncTime and getUpdateTime return the same LiveValue.
     */
    public LiveValue<Long> getSyncTime() {
        return lastUpdateTime;
    }

    public LiveValue<Long> getUpdateTime() {
        return lastUpdateTime;
    }

    public LiveValue<List<MoodRecord>> getMoods() {
        return moods;
    }

    public LiveValue<PeriodCycle> getCycle() {
        return cycle;
    }

    public LiveValue<Collection<SleepRecord>> getSleepRecords() {
        return sleepRecords;
    }

    public LiveValue<SportSummary> getSportSummary() {
        return sportSummary;
    }

    public LiveValue<StepDataSource> getDailyData() {
        return dailyData;
    }


    public LiveValue<ActivityGoal> getGoal() {
        return goal;
    }

    /**
     * Publishes today's entry from the pushed array, keyed by day-start seconds. If today is
     * missing, an empty StepDataSource for today is published so observers still receive a value.
     */
    private void fillToday(SparseArray<StepDataSource> dailyData) {
        LogUtil.log("health.vm.today", "get %d days data", dailyData.size());
        int today = DayUtils.dayStartSeconds((int) TimeUnit.MILLISECONDS.toSeconds(System
                .currentTimeMillis()));
        StepDataSource todayData = dailyData.get(today) != null
                ? dailyData.get(today)
                : new StepDataSource(today);
        this.dailyData.setValue(todayData);
    }

    /**
     * Immutable daily targets: steps, active minutes and calories.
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
