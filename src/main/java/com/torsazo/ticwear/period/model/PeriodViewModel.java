package com.torsazo.ticwear.period.model;

import health.lifecycle.BaseViewModel;
import health.lifecycle.CompositeSubscription;
import health.lifecycle.DefaultMutableData;
import health.lifecycle.MutableData;
import health.lifecycle.Subscribers;

import com.torsazo.ticwear.period.data.pojo.PeriodCycle;
import com.torsazo.ticwear.period.data.pojo.PeriodEventRecord;
import com.torsazo.ticwear.period.storage.PeriodStorage;

import java.util.List;

public class PeriodViewModel extends BaseViewModel {

    private final MutableData<PeriodCycle> cycles = new DefaultMutableData<>();
    private final MutableData<PeriodEventRecord> records = new DefaultMutableData<>();
    private final PeriodStorage repository = PeriodStorage.getInstance();

    /**
     * Records are added one at a time, in list order.
     */
    public void saveRecords(List<PeriodEventRecord> records) {
        for (PeriodEventRecord record : records) {
            repository.addPeriodEvent(record);
        }
    }

    public MutableData<PeriodEventRecord> getRecords() {
        return records;
    }

    public MutableData<PeriodCycle> getCycles() {
        return cycles;
    }

    @Override
    protected void onSubscribe(CompositeSubscription s) {
        s.add(Subscribers.subscribe(repository.getCycleChanges(), cycles::setValue));
        s.add(Subscribers.subscribe(repository.getEventChanges(), records::setValue));
    }
}
