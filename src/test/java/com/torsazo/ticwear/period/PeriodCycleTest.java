package com.torsazo.ticwear.period;

import static org.junit.Assert.assertEquals;

import com.torsazo.health.common.data.pojo.PeriodEvent;
import com.torsazo.ticwear.period.data.pojo.PeriodCycle;
import com.torsazo.ticwear.period.data.pojo.PeriodEventRecord;
import com.torsazo.ticwear.period.data.pojo.PeriodPhase;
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

    /**
     * Calendar method: the fertile window runs from 19 to 10 days before the next start; a period
     * that reaches into it is both.
     */
    @Test
    public void phasesFollowTheCalendarMethod() {
        PeriodCycle cycle = cycle(5, 28);
        PeriodPhase[] expected = {PeriodPhase.BeforeCycle, PeriodPhase.Menstruation,
                PeriodPhase.Menstruation, PeriodPhase.Safe1, PeriodPhase.Safe1,
                PeriodPhase.Ovulation, PeriodPhase.Ovulation, PeriodPhase.Safe2,
                PeriodPhase.Safe2, PeriodPhase.AfterCycle};
        int[] days = {-1, 0, 4, 5, 8, 9, 18, 19, 27, 28};
        for (int i = 0; i < days.length; i++) {
            assertEquals("day " + days[i], expected[i], cycle.getPhase(START + days[i] * DAY));
        }
        assertEquals(4, cycle.getSafeDays1());
        assertEquals(9, cycle.getSafeDays2());
        assertEquals(PeriodPhase.MenstruaOvulation, cycle(13, 28).getPhase(START + 9 * DAY));
        assertEquals(START + 56 * DAY, cycle.nextAfter(START + 60 * DAY).getStartTime());
    }

    /** A cycle far off the others (50 among 28s) is left out of the predicted length. */
    @Test
    public void predictionLeavesOutAnOutlyingCycle() {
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
        assertEquals(start, prediction.getStartTime());
        assertEquals(5, prediction.getMenstruationLength());
        assertEquals(28, prediction.getCycleLength());
    }

    private static PeriodCycle cycle(int menstruation, int length) {
        return new PeriodCycle.PeriodCycleBuilder().setStart(START)
                .setMenstruationLength(menstruation).setCycleLength(length).build();
    }
}
