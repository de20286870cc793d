/*
 * Builds the heart rate summary data: today's samples and summary, today's warning sessions, level
 * statistics, a seven-day record list and step spans. On subscribe it listens for hourly step data
 * from HeartRateDataSource and starts a refresh. The refresh does every storage read and analysis
 * on the worker thread and posts each result to the main thread as soon as it is ready. The loaded
 * flag is cleared when a refresh begins and set only in the last post, so refreshIfLoaded does
 * nothing until a refresh has fully finished.
 */
package com.torsazo.ticwear.heartrate.viewmodel;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.SparseArray;

import health.lifecycle.BaseViewModel;
import lib.core.app.common.observable.Subject;
import lib.core.app.common.observable.SimpleSubject;
import lib.wear.health.common.subscription.CompositeSubscription;
import lib.health.common.base.os.ThreadHandlers;
import health.util.DayUtils;
import lib.core.base.health.data.daily.StepDataSource;
import heartrate.analysis.HeartRateAnalyzer;
import heartrate.model.HeartRateLevelStats;
import heartrate.model.HeartRateSample;
import heartrate.model.HeartRateSession;
import heartrate.model.RestingRange;
import heartrate.model.StepSpan;

import com.torsazo.heartrate.data.view.HeartRateView;
import com.torsazo.heartrate.data.view.HeartWeekView;
import com.torsazo.ticwear.heartrate.storage.HealthCommonStorage;
import com.torsazo.ticwear.heartrate.storage.HeartRateDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HeartRateSummaryViewModel extends BaseViewModel {

    private Subject<HeartRateView.HeartSummary> heartRateToday = new SimpleSubject<>();
    private Subject<List<HeartRateLevelStats>> hourly = new SimpleSubject<>();
    private Subject<List<HeartWeekView.DayRecord>> weekViews = new SimpleSubject<>();
    private Subject<List<HeartRateSample>> daySamples = new SimpleSubject<>();
    private Subject<List<StepSpan>> intervals = new SimpleSubject<>();
    private Subject<List<HeartRateSession>> dailySummaries = new SimpleSubject<>();
    private boolean loaded;
    private Context context;

    public HeartRateSummaryViewModel(Context context) {
        this.context = context;
    }

    /**
     * Returns seven per-day sample lists for the days before today, oldest first. If today starts
     * at T, the windows run from [T-7d, T-6d) to [T-1d, T), so today's samples are never included.
     */
    private List<List<HeartRateSample>> collectWeekSamples(long time) {
        List<List<HeartRateSample>> list = new ArrayList<>();
        long start = DayUtils.startOfDay(time).getTimeInMillis() -
                DateUtils.DAY_IN_MILLIS * 7;
        for (int i = 0; i < 7; i++) {
            list.add(HealthCommonStorage.get().getHeartRates(start,
                    start + DateUtils.DAY_IN_MILLIS));
            start += DateUtils.DAY_IN_MILLIS;
        }
        return list;
    }

    /**
     * Uses the same seven windows as collectWeekSamples but reads motion records. Index i of both
     * lists therefore covers the same day when they are passed together to summarizeWeek.
     */
    private List<List<RestingRange>> collectDayIntervals(long time) {
        List<List<RestingRange>> list = new ArrayList<>();
        long start = DayUtils.startOfDay(time).getTimeInMillis() -
                DateUtils.DAY_IN_MILLIS * 7;
        for (int i = 0; i < 7; i++) {
            list.add(HealthCommonStorage.get().getMotionRecords(start,
                    start + DateUtils.DAY_IN_MILLIS));
            start += DateUtils.DAY_IN_MILLIS;
        }
        return list;
    }

    private void onHourlyData(SparseArray<StepDataSource> hourly) {
        // The current time is turned into whole seconds to find today's day index. If the hourly
        // map has no entry for that day, an empty StepDataSource is used, so step spans are still
        // computed and published.
        int past = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        int day = DayUtils.dayIndexOf(past);
        StepDataSource dataSource = hourly.get(day) != null ? hourly.get(day)
                : new StepDataSource(day);
        ThreadHandlers.getInstance().getWorkerHandler().post(() -> {
            List<StepSpan> stepSpans = HeartRateAnalyzer.stepSpansOf(dataSource);
            ThreadHandlers.getInstance().getMainHandler().post(() -> intervals.setValue(stepSpans));
        });
    }

    private void refresh() {
        // Cleared before the worker task runs, so refreshIfLoaded skips new requests while this
        // one is still in progress.
        loaded = false;
        ThreadHandlers.getInstance().getWorkerHandler().post(() -> {
            com.torsazo.wear.info.AccountInfo info = com.torsazo.wear.info.AccountInfo.getInstance(context);
            int maxRate = com.torsazo.health.common.data.pojo.UserProfile
                    .of(info.getGender(), info.getBirthday(), info.getHeight(), info.getWeight()).age;
            // The profile's age value is what is passed to calculateLevelStats below; a value of
            // zero or less falls back to 25.
            if (maxRate <= 0) {
                maxRate = 25;
            }
            long time = System.currentTimeMillis();
            // Today's window runs from the day start given by DayUtils up to now. The same bounds
            // are reused for samples, motion records and warnings.
            long findStartTime = DayUtils.startOfDay(time).getTimeInMillis();
            // 今日的心率列表
            final List<HeartRateSample> list
                    = HealthCommonStorage.get().getHeartRates(findStartTime, time);
            HealthCommonStorage storage = HealthCommonStorage.get();
            final HeartRateView.HeartSummary data = HeartRateAnalyzer.summarize(
                    list, storage.getMotionRecords(findStartTime, time));

            data.uploadTime = HealthCommonStorage.get().getLatestHeartRateTime();
            ThreadHandlers.getInstance().getMainHandler().post(() -> {
                heartRateToday.setValue(data);
                daySamples.setValue(list);
            });

            final List<HeartRateSession> dailySummaries = HealthCommonStorage.get()
                    .getWarnings(findStartTime, time);
            ThreadHandlers.getInstance().getMainHandler().post(
                    () -> HeartRateSummaryViewModel.this.dailySummaries.setValue(dailySummaries));

            final List<HeartRateLevelStats> stats = HeartRateAnalyzer.calculateLevelStats(list,
                    maxRate);
            ThreadHandlers.getInstance().getMainHandler().post(() -> hourly.setValue(stats));

            // The week records come last because they take fourteen storage queries. loaded
            // becomes true only in this final main-thread post.
            final List<HeartWeekView.DayRecord> records = HeartRateAnalyzer.summarizeWeek(
                    collectWeekSamples(time), collectDayIntervals(time)
            );
            ThreadHandlers.getInstance().getMainHandler().post(() -> {
                weekViews.setValue(records);
                loaded = true;
            });
        });
    }

    public Subject<List<HeartRateSample>> getDaySamples() {
        return daySamples;
    }

    public Subject<List<HeartRateSession>> getDailySummaries() {
        return dailySummaries;
    }

    public Subject<List<HeartRateLevelStats>> getHourly() {
        return hourly;
    }

    public Subject<List<StepSpan>> getIntervals() {
        return intervals;
    }

    public Subject<HeartRateView.HeartSummary> getHeartRateToday() {
        return heartRateToday;
    }

    public Subject<List<HeartWeekView.DayRecord>> getWeekViews() {
        return weekViews;
    }

    /**
     * Before the first full load, or while a refresh is in flight, this does nothing.
     */
    public void refreshIfLoaded() {
        if (loaded) {
            refresh();
        }
    }

    @Override
    protected void onSubscribe(CompositeSubscription owner) {
        // The hourly listener lives as long as the subscription through owner, while refresh is a
        // one-off load run on each subscribe.
        owner.add(HeartRateDataSource.getInstance().observe(
                (s, hourly1) -> onHourlyData(hourly1)));
        refresh();
    }
}
