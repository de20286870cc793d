package com.torsazo.ticwear.heartrate.viewmodel;

import android.content.Context;

import lib.health.common.base.lifecycle.BaseViewModel;
import lib.health.common.base.lifecycle.DataHolder;
import lib.health.common.base.lifecycle.MutableDataHolder;
import lib.health.common.base.lifecycle.RunnableSubscription;
import lib.health.common.base.lifecycle.SubscriptionOwner;

import com.torsazo.health.common.data.flow.DataSubscription;
import com.torsazo.ticwear.heartrate.storage.HeartRateSampleStore;

public class MonitorDataViewModel extends BaseViewModel {

    private final DataHolder<HeartRateSampleStore.HeartRateSample> monitorData = new MutableDataHolder<>();

    private HeartRateSampleStore monitor;

    /**
     * The sampler is created here, but sampling starts only in onAttach.
     */
    public MonitorDataViewModel(Context context) {
        monitor = new HeartRateSampleStore(context);
    }

    private void stopMonitor() {
        monitor.stopSampling();
    }

    @Override
    protected void onAttach(SubscriptionOwner owner) {
        // Sampling starts on attach. The stop is handed to the owner along with the subscription
        // to the sampler.
        monitor.startSampling();
        owner.add(DataSubscription.subscribe(monitor, this::onMonitorData));
        owner.add(RunnableSubscription.of(this::stopMonitor));
    }

    public DataHolder<HeartRateSampleStore.HeartRateSample> getMonitorData() {
        return monitorData;
    }

    /**
     * Each sample is forwarded unchanged with no status filtering.
     */
    private void onMonitorData(HeartRateSampleStore.HeartRateSample data) {
        monitorData.setValue(data);
    }
}
