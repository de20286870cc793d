package com.torsazo.ticwear.heartrate.viewmodel;

import android.content.Context;
import android.text.format.DateUtils;

import lib.health.common.base.lifecycle.BaseViewModel;
import lib.health.common.base.lifecycle.DataHolder;
import lib.health.common.base.lifecycle.MutableDataHolder;
import lib.health.common.base.lifecycle.SubscriptionOwner;
import lib.health.common.base.os.ThreadHandlers;
import health.util.DayUtils;
import heartrate.model.HeartRateSession;

import com.torsazo.ticwear.heartrate.storage.HealthCommonStorage;

import java.util.List;

public class MonthlyHeartRateViewModel extends BaseViewModel {

    private DataHolder<List<HeartRateSession>> monthSummaries = new MutableDataHolder<>();

    public MonthlyHeartRateViewModel(Context context) {

    }

    @Override
    protected void onAttach(SubscriptionOwner owner) {
        ThreadHandlers.getInstance().getWorkerHandler().post(() -> {
            long time = System.currentTimeMillis();
            // The window starts at midnight 30 days ago and ends now: 30 full days plus today so
            // far.
            long findStartTime = DayUtils.startOfDay(time).getTimeInMillis() -
                    DateUtils.DAY_IN_MILLIS * 30;
            List<HeartRateSession> sessions = HealthCommonStorage.get().getWarnings(
                    findStartTime, time);
            ThreadHandlers.getInstance().getMainHandler().post(() -> monthSummaries.setValue(sessions));
        });
    }

    public DataHolder<List<HeartRateSession>> getMonthSummaries() {
        return monthSummaries;
    }
}
