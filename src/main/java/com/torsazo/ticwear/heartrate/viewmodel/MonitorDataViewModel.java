/*
 * Streams live heart rate samples from a HeartRateSampleStore into a subject for the UI. On
 * subscribe the store starts sampling, and each sample is passed to the subject through a data
 * subscription. When the subscription owner is disposed, the store is stopped, so sampling runs
 * only while the view model is subscribed.
 */
package com.torsazo.ticwear.heartrate.viewmodel;

import android.content.Context;

import health.lifecycle.BaseViewModel;
import lib.core.app.common.observable.Subject;
import lib.core.app.common.observable.SimpleSubject;
import lib.wear.health.common.subscription.Subscriptions;
import lib.wear.health.common.subscription.CompositeSubscription;

import com.torsazo.health.common.data.flow.DataSubscription;
import com.torsazo.ticwear.heartrate.storage.HeartRateSampleStore;

public class MonitorDataViewModel extends BaseViewModel {

    private final Subject<HeartRateSampleStore.HeartRateSample> monitorData = new SimpleSubject<>();

    private HeartRateSampleStore monitor;

    /**
     * The sampler is created here, but sampling starts only in onSubscribe.
     */
    public MonitorDataViewModel(Context context) {
        monitor = new HeartRateSampleStore(context);
    }

    private void stopMonitor() {
        monitor.stop();
    }

    @Override
    protected void onSubscribe(CompositeSubscription owner) {
        monitor.start();
        owner.add(DataSubscription.subscribe(monitor, this::onMonitorData));
        // Registered with owner so that stopping the store happens as part of disposing the
        // subscription, together with removing the data subscription.
        owner.add(Subscriptions.create(this::stopMonitor));
    }

    public Subject<HeartRateSampleStore.HeartRateSample> getMonitorData() {
        return monitorData;
    }

    private void onMonitorData(HeartRateSampleStore.HeartRateSample data) {
        monitorData.setValue(data);
    }
}
