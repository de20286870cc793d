/*
 * Feeds the Predictor a hand-built history of period starts and ends, then checks the cycle it
 * predicts next.
 */
package com.torsazo.ticwear.period;

import static org.junit.Assert.assertEquals;

import com.torsazo.health.common.data.pojo.PeriodEvent;
import com.torsazo.ticwear.period.data.pojo.PeriodCycle;
import com.torsazo.ticwear.period.data.pojo.PeriodEventRecord;
import com.torsazo.ticwear.period.storage.predictor.Predictor;

import health.util.DayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PeriodCycleTest {

    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    /**
     * Midnight of 15 April 2024; the 162 days after it hold no daylight-saving change in most
     * zones.
     */
    private static final long START = DayUtils.dayStartMillis(1_713_182_400_000L);

    /** A cycle far off the others (50 among 28s) is left out of the predicted length. */
    @Test
    public void predictionLeavesOutAnOutlyingCycle() {
        // Five periods start 28, 28, 28, 28 and 50 days apart, each ending 4 days after its start,
        // and a sixth start closes the last gap at 162 days after START.
        int[] gaps = {28, 28, 28, 28, 50};
        List<PeriodEventRecord> events = new ArrayList<>();
        long start = START;
        for (int gap : gaps) {
            events.add(new PeriodEventRecord(start, PeriodEvent.PeriodStart));
            events.add(new PeriodEventRecord(start + 4 * DAY, PeriodEvent.PeriodEnd));
            start += gap * DAY;
        }
        events.add(new PeriodEventRecord(start, PeriodEvent.PeriodStart));
        Predictor predictor = new Predictor();
        predictor.setEvents(events);

        PeriodCycle prediction = predictor.getPrediction();
        // The prediction begins at the latest recorded start, and a start with an end 4 days later
        // counts as a 5-day period.
        assertEquals(start, prediction.getStartTime());
        assertEquals(5, prediction.getMenstruationLength());
        // 28 rather than the plain mean of all five gaps, which would be 162 / 5 = 32.4.
        assertEquals(28, prediction.getCycleLength());
    }
}
