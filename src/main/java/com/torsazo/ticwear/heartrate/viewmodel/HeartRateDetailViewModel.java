package com.torsazo.ticwear.heartrate.viewmodel;

import lib.health.common.base.lifecycle.BaseViewModel;
import lib.health.common.base.lifecycle.DataHolder;
import lib.health.common.base.lifecycle.MutableDataHolder;
import lib.health.common.base.lifecycle.SubscriptionOwner;
import lib.health.common.base.os.ThreadHandlers;
import lib.health.heartrate.data.model.HeartRateRecord;
import heartrate.model.HeartRateSession;

import com.torsazo.ticwear.heartrate.storage.HealthCommonStorage;

import java.util.List;

public class HeartRateDetailViewModel extends BaseViewModel {

    private DataHolder<HeartRateSession> summary = new MutableDataHolder<>();
    private DataHolder<List<HeartRateRecord>> samples = new MutableDataHolder<>();
    private int day;

    /**
     * day is used as the key for both the session and its samples.
     */
    public HeartRateDetailViewModel(int day) {
        this.day = day;
    }

    @Override
    protected void onAttach(SubscriptionOwner owner) {
        ThreadHandlers.getInstance().getWorkerHandler().post(() -> {
            // The summary is posted before the samples are queried, so an observer can see the
            // session while the samples are still null.
            final HeartRateSession session = HealthCommonStorage.get().getWarningById(day);
            ThreadHandlers.getInstance().getMainHandler().post(() -> summary.setValue(session));
            final List<HeartRateRecord> samples = HealthCommonStorage.get().getWarningSamples(day);
            ThreadHandlers.getInstance().getMainHandler().post(
                    () -> HeartRateDetailViewModel.this.samples.setValue(samples));
        });
    }

    public DataHolder<List<HeartRateRecord>> getSamples() {
        return samples;
    }

    public DataHolder<HeartRateSession> getSummary() {
        return summary;
    }
}
