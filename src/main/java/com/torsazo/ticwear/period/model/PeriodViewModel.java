/*
 * Connects period storage to observers: onSubscribe forwards each cycle change and each event
 * change from the shared PeriodStorage instance into two subjects that views read through the
 * getters. Both subscriptions go into the container passed in, so they last only as long as that
 * container does. saveRecords writes records back to the same storage.
 */
package com.torsazo.ticwear.period.model;

import health.lifecycle.BaseViewModel;
import health.lifecycle.Subscribers;
import lib.core.app.common.observable.SimpleSubject;
import lib.core.app.common.observable.Subject;
import lib.wear.health.common.subscription.CompositeSubscription;

import com.torsazo.ticwear.period.data.pojo.PeriodCycle;
import com.torsazo.ticwear.period.data.pojo.PeriodEventRecord;
import com.torsazo.ticwear.period.storage.PeriodStorage;

import java.util.List;

public class PeriodViewModel extends BaseViewModel {

    private final Subject<PeriodCycle> cycles = new SimpleSubject<>();
    private final Subject<PeriodEventRecord> records = new SimpleSubject<>();
    /**
     * Fetched once when the view model is constructed and used for both reads and writes.
     */
    private final PeriodStorage repository = PeriodStorage.getInstance();

    public void saveRecords(List<PeriodEventRecord> records) {
        // Adds the records one at a time in list order; an empty list writes nothing.
        for (PeriodEventRecord record : records) {
            repository.addPeriodEvent(record);
        }
    }

    public Subject<PeriodEventRecord> getRecords() {
        return records;
    }

    public Subject<PeriodCycle> getCycles() {
        return cycles;
    }

    @Override
    protected void onSubscribe(CompositeSubscription s) {
        s.add(Subscribers.subscribe(repository.getCycleChanges(), cycles::setValue));
        s.add(Subscribers.subscribe(repository.getEventChanges(), records::setValue));
    }
}
