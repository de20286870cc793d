/*
 * Loads the warning sessions from the last thirty days plus today and publishes them as one list.
 * The storage read runs on the worker thread on each subscribe, and the result is posted to the
 * main thread.
 */
package com.torsazo.ticwear.heartrate.viewmodel;

import android.content.Context;
import android.text.format.DateUtils;

import health.lifecycle.BaseViewModel;
import lib.core.app.common.observable.Subject;
import lib.core.app.common.observable.SimpleSubject;
import lib.wear.health.common.subscription.CompositeSubscription;
import lib.health.common.base.os.ThreadHandlers;
import health.util.DayUtils;
import heartrate.model.HeartRateSession;

import com.torsazo.ticwear.heartrate.storage.HealthCommonStorage;

import java.util.List;

public class MonthlyHeartRateViewModel extends BaseViewModel {

    private Subject<List<HeartRateSession>> monthSummaries = new SimpleSubject<>();

    public MonthlyHeartRateViewModel(Context context) {

    }

    @Override
    protected void onSubscribe(CompositeSubscription owner) {
        ThreadHandlers.getInstance().getWorkerHandler().post(() -> {
            long time = System.currentTimeMillis();
            // The start is today's day start minus 30 days. With now on day D, the query covers
            // days D-30 through D, up to the current moment.
            long findStartTime = DayUtils.startOfDay(time).getTimeInMillis() -
                    DateUtils.DAY_IN_MILLIS * 30;
            List<HeartRateSession> sessions = HealthCommonStorage.get().getWarnings(
                    findStartTime, time);
            ThreadHandlers.getInstance().getMainHandler().post(() -> monthSummaries.setValue(sessions));
        });
    }

    public Subject<List<HeartRateSession>> getMonthSummaries() {
        return monthSummaries;
    }
}
