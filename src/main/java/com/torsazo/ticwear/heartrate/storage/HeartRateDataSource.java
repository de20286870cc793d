package com.torsazo.ticwear.heartrate.storage;

import android.util.SparseArray;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.DataStore;
import com.torsazo.health.common.data.db.HealthDatabase;
import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.flow.Observer;
import com.torsazo.health.common.data.pojo.DataType;

import health.util.DayUtils;
import lib.core.base.health.data.daily.StepDataSource;
import lib.health.common.base.os.ThreadHandlers;
import lib.wear.health.common.subscription.Subscription;

/**
 * Today's steps in half-hour slots, which the heart-rate chart draws under the curve: a
 * StepDataSource keyed by the day's index (its start in epoch seconds), read from the stored step
 * points of the current account. Observers get it when they start observing and again whenever
 * step points are written.
 */
public class HeartRateDataSource extends Observable<SparseArray<StepDataSource>> {
    private static HeartRateDataSource instance;

    private final DataStore database = new DataStore();
    private final Observer<HealthDatabase.Change> changeObserver = (source, change) -> {
        if (change.type == null || change.type == DataType.DeltaStep) {
            load();
        }
    };
    private int observerCount;

    public static synchronized HeartRateDataSource getInstance() {
        if (instance == null) {
            instance = new HeartRateDataSource();
        }
        return instance;
    }

    /** Observes the days' steps until the returned subscription is cleared. */
    public Subscription observe(Observer<SparseArray<StepDataSource>> observer) {
        addObserver(observer);
        if (observerCount++ == 0) {
            database.changes().addObserver(changeObserver);
        }
        load();
        return () -> {
            removeObserver(observer);
            if (--observerCount == 0) {
                database.changes().removeObserver(changeObserver);
            }
        };
    }

    private void load() {
        ThreadHandlers.getInstance().getWorkerHandler().post(() -> {
            long now = System.currentTimeMillis();
            long dayStart = DayUtils.startOfDay(now).getTimeInMillis();
            int day = DayUtils.dayIndexOf((int) (now / 1000));
            StepDataSource steps = new StepDataSource(day);
            for (DataPoint point : database.query(DataType.DeltaStep, dayStart, now)) {
                int second = (int) (Math.max(point.timeFrom, dayStart) / 1000);
                int slot = day + (second - day) / StepDataSource.SLOT_SECONDS
                        * StepDataSource.SLOT_SECONDS;
                steps.add(DataType.Step, slot, point.getFirstValue());
            }
            SparseArray<StepDataSource> days = new SparseArray<>();
            days.put(day, steps);
            ThreadHandlers.getInstance().getMainHandler().post(() -> dispatch(days));
        });
    }
}
