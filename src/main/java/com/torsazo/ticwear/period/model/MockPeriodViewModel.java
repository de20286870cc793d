/*
 * Replaces the storage-backed view model with a fixed ring of sample cycles and event records, all
 * placed relative to the construction time. Each subscription or call to advance publishes the
 * next sample's cycle and record into the inherited subjects and wraps back to the first sample
 * after the last. saveRecords ignores its input, so nothing reaches storage. The samples vary the
 * days since the cycle started, the menstruation length and the cycle length, and the last one
 * publishes null for both the cycle and the record.
 */
package com.torsazo.ticwear.period.model;

import lib.wear.health.common.subscription.CompositeSubscription;

import com.torsazo.health.common.data.pojo.PeriodEvent;
import com.torsazo.ticwear.period.data.pojo.PeriodCycle;
import com.torsazo.ticwear.period.data.pojo.PeriodEventRecord;

import health.util.DayUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves fixed sample cycles and events instead of stored data.
 */
public class MockPeriodViewModel extends PeriodViewModel {

    /**
     * Built once in the constructor from the current time, so the samples keep the same offsets
     * however long the instance lives.
     */
    private final PeriodSample[] samples;
    /**
     * Counts publishes; its remainder by the sample count picks which sample goes out next.
     */
    private int index = 0;

    public MockPeriodViewModel() {
        samples = createSamples(System.currentTimeMillis());
    }

    private long dayStart(long timestamp) {
        return DayUtils.startOfDay(timestamp).getTimeInMillis();
    }

    @Override
    protected void onSubscribe(CompositeSubscription s) {
        // Publishes one sample instead of subscribing to storage, and adds nothing to the
        // subscription container.
        advance();
    }

    /**
     * Left empty so that records saved during a demo are dropped rather than stored.
     */
    @Override
    public void saveRecords(List<PeriodEventRecord> records) {
    }

    /**
     * Publishes the next sample, wrapping around after the last one.
     */
    public void advance() {
        // With 15 samples, the sixteenth call reads index 15, and 15 % 15 = 0 selects the first
        // sample again.
        int i = index++ % samples.length;
        getCycles().setValue(samples[i].cycle);
        getRecords().setValue(samples[i].event);
    }

    private PeriodSample[] createSamples(long timestamp) {
        // Each buildCycle call takes the days since the cycle started, the menstruation length and
        // the cycle length; each buildEvent call takes the days before now. A null event publishes
        // no record for that step.
        return new PeriodSample[]{
                buildSample(buildCycle(timestamp, 2, 5, 28),
                        buildEvent(timestamp, 2, PeriodEvent.PeriodStart)),
                buildSample(buildCycle(timestamp, 0, 5, 28),
                        buildEvent(timestamp, 21, PeriodEvent.PeriodEnd)),
                buildSample(buildCycle(timestamp, 4, 5, 28), null),
                buildSample(buildCycle(timestamp, 6, 5, 28),
                        buildEvent(timestamp, 2, PeriodEvent.PeriodEnd)),
                buildSample(buildCycle(timestamp, 10, 5, 28), null),
                buildSample(buildCycle(timestamp, 20, 5, 28),
                        buildEvent(timestamp, 15, PeriodEvent.PeriodEnd)),
                buildSample(buildCycle(timestamp, 21, 5, 28),
                        buildEvent(timestamp, 15, PeriodEvent.PeriodEnd)),
                buildSample(buildCycle(timestamp, 27, 5, 28),
                        buildEvent(timestamp, 21, PeriodEvent.PeriodEnd)),
                buildSample(buildCycle(timestamp, 2, 13, 28),
                        buildEvent(timestamp, 2, PeriodEvent.PeriodStart)),
                buildSample(buildCycle(timestamp, 12, 15, 28),
                        buildEvent(timestamp, 28, PeriodEvent.PeriodEnd)),
                buildSample(buildCycle(timestamp, 8, 10, 21),
                        buildEvent(timestamp, 9, PeriodEvent.PeriodStart)),
                buildSample(buildCycle(timestamp, 2, 10, 10),
                        buildEvent(timestamp, 2, PeriodEvent.PeriodStart)),
                buildSample(buildCycle(timestamp, 0, 1, 28),
                        buildEvent(timestamp, 0, PeriodEvent.PeriodEnd)),
                buildSample(buildCycle(timestamp, 0, 1, 1),
                        buildEvent(timestamp, 0, PeriodEvent.PeriodEnd)),
                buildSample(null, null),
        };
    }

    private PeriodCycle buildCycle(long timestamp, int passed, int length, int gap) {
        // Converts whole days to milliseconds; for example, passed = 2 gives 172,800,000.
        long cyclesAgo = TimeUnit.DAYS.toMillis(passed);
        PeriodCycle.PeriodCycleBuilder builder = new PeriodCycle.PeriodCycleBuilder();
        // The cycle start is midnight of today minus the days passed, whereas buildEvent subtracts
        // from the raw timestamp and keeps the time of day.
        builder.setStart(dayStart(timestamp) - cyclesAgo);
        builder.setMenstruationLength(length);
        builder.setCycleLength(gap);
        return builder.build();
    }

    private PeriodEventRecord buildEvent(long timestamp, int passed, PeriodEvent event) {
        long cyclesAgo = TimeUnit.DAYS.toMillis(passed);
        return new PeriodEventRecord(timestamp - cyclesAgo, event);
    }

    private PeriodSample buildSample(PeriodCycle cycle, PeriodEventRecord event) {
        return new PeriodSample(cycle, event);
    }

    /**
     * Pairs one cycle with one record for a single publish; either may be null.
     */
    private static class PeriodSample {
        private final PeriodCycle cycle;
        private final PeriodEventRecord event;

        private PeriodSample(PeriodCycle cycle, PeriodEventRecord event) {
            this.cycle = cycle;
            this.event = event;
        }
    }
}
