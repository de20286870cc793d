/*
 * Loads one stored warning session and its samples for the day value given at construction and
 * exposes them as two subjects. Both reads run on the worker thread each time the view model is
 * subscribed. Each result is posted to the main thread on its own, so observers can receive the
 * session before the samples.
 */
package com.torsazo.ticwear.heartrate.viewmodel;

import health.lifecycle.BaseViewModel;
import lib.core.app.common.observable.Subject;
import lib.core.app.common.observable.SimpleSubject;
import lib.wear.health.common.subscription.CompositeSubscription;
import lib.health.common.base.os.ThreadHandlers;
import heartrate.model.HeartRateSample;
import heartrate.model.HeartRateSession;

import com.torsazo.ticwear.heartrate.storage.HealthCommonStorage;

import java.util.List;

public class HeartRateDetailViewModel extends BaseViewModel {

    private Subject<HeartRateSession> summary = new SimpleSubject<>();
    private Subject<List<HeartRateSample>> samples = new SimpleSubject<>();
    private int day;

    public HeartRateDetailViewModel(int day) {
        this.day = day;
    }

    @Override
    protected void onSubscribe(CompositeSubscription owner) {
        ThreadHandlers.getInstance().getWorkerHandler().post(() -> {
            // The same day value keys both queries. The session is posted before the sample query
            // starts, so the two subjects update in two separate main-thread steps.
            final HeartRateSession session = HealthCommonStorage.get().getWarningById(day);
            ThreadHandlers.getInstance().getMainHandler().post(() -> summary.setValue(session));
            final List<HeartRateSample> samples = HealthCommonStorage.get().getWarningSamples(day);
            ThreadHandlers.getInstance().getMainHandler().post(
                    () -> HeartRateDetailViewModel.this.samples.setValue(samples));
        });
    }

    public Subject<List<HeartRateSample>> getSamples() {
        return samples;
    }

    public Subject<HeartRateSession> getSummary() {
        return summary;
    }
}
