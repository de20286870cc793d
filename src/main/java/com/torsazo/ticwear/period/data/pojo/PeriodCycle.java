package com.torsazo.ticwear.period.data.pojo;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * One menstrual cycle: its first day and its lengths in days. A length of 0 means unknown; the
 * predicted getters then give the usual defaults (5 days of menstruation, 28 days of cycle).
 * Day indices are 0-based from the start, and the phases follow the calendar method: ovulation is
 * expected 14 days before the next cycle starts, and the fertile window runs from 5 days before
 * to 4 days after it.
 */
public class PeriodCycle {

    public static final int DEFAULT_MENSTRUATION_LENGTH = 5;
    public static final int DEFAULT_CYCLE_LENGTH = 28;

    private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    /** Days from the ovulation day to the next cycle start. */
    private static final int LUTEAL_DAYS = 14;
    private static final int FERTILE_DAYS_BEFORE = 5;
    private static final int FERTILE_DAYS_AFTER = 4;

    private final long startTime;
    private final int menstruationLength;
    private final int cycleLength;

    private PeriodCycle(PeriodCycleBuilder builder) {
        startTime = builder.startTime;
        menstruationLength = builder.menstruationLength;
        cycleLength = builder.cycleLength;
    }

    /** A cycle with no start, as a bare builder makes it. */
    public boolean isEmpty() {
        return startTime <= 0;
    }

    public long getStartTime() {
        return startTime;
    }

    /** Days of menstruation, or 0 when unknown. */
    public int getMenstruationLength() {
        return menstruationLength;
    }

    /** Days from this start to the next, or 0 when unknown. */
    public int getCycleLength() {
        return cycleLength;
    }

    public int getPredictedMenstruationLength() {
        return menstruationLength > 0 ? menstruationLength : DEFAULT_MENSTRUATION_LENGTH;
    }

    public int getPredictedCycleLength() {
        return cycleLength > 0 ? cycleLength : DEFAULT_CYCLE_LENGTH;
    }

    /** The day index right after the last menstruation day. */
    public int getMenstruationEndDay() {
        return getPredictedMenstruationLength();
    }

    /** The day index of the first day of the fertile window. */
    public int getOvulationStartDay() {
        int cycle = getPredictedCycleLength();
        return clamp(cycle - LUTEAL_DAYS - FERTILE_DAYS_BEFORE, cycle);
    }

    /** The day index right after the last day of the fertile window. */
    private int getOvulationEndDay() {
        int cycle = getPredictedCycleLength();
        return clamp(cycle - LUTEAL_DAYS + FERTILE_DAYS_AFTER + 1, cycle);
    }

    /** Number of safe days between menstruation and the fertile window. */
    public int getSafeDays1() {
        return Math.max(0, getOvulationStartDay() - getMenstruationEndDay());
    }

    /** Number of safe days from the end of the fertile window to the end of the cycle. */
    public int getSafeDays2() {
        int from = Math.max(getOvulationEndDay(), getMenstruationEndDay());
        return Math.max(0, getPredictedCycleLength() - from);
    }

    public PeriodPhase getPhase(long time) {
        if (isEmpty()) {
            return PeriodPhase.Unknown;
        }
        long day = dayIndex(time);
        if (day < 0) {
            return PeriodPhase.BeforeCycle;
        }
        if (day >= getPredictedCycleLength()) {
            return PeriodPhase.AfterCycle;
        }
        boolean menstruation = day < getMenstruationEndDay();
        boolean fertile = day >= getOvulationStartDay() && day < getOvulationEndDay();
        if (menstruation) {
            return fertile ? PeriodPhase.MenstruaOvulation : PeriodPhase.Menstruation;
        }
        if (fertile) {
            return PeriodPhase.Ovulation;
        }
        return day < getOvulationStartDay() ? PeriodPhase.Safe1 : PeriodPhase.Safe2;
    }

    /** True on the menstruation days of this cycle. */
    public boolean isInPeriodRange(long time) {
        if (isEmpty()) {
            return false;
        }
        long day = dayIndex(time);
        return day >= 0 && day < getMenstruationEndDay();
    }

    /**
     * This cycle moved forward by whole cycles so that it holds the given time. A time before the
     * start, or an empty cycle, gives this cycle unchanged.
     */
    public PeriodCycle nextAfter(long time) {
        if (isEmpty() || time < startTime) {
            return this;
        }
        long cycles = dayIndex(time) / getPredictedCycleLength();
        if (cycles == 0) {
            return this;
        }
        return new PeriodCycleBuilder(this)
                .setStart(startTime + cycles * getPredictedCycleLength() * DAY_MILLIS)
                .build();
    }

    private long dayIndex(long time) {
        return Math.floorDiv(time - startTime, DAY_MILLIS);
    }

    private static int clamp(int day, int cycle) {
        return Math.max(0, Math.min(day, cycle));
    }

    @Override
    public String toString() {
        return "PeriodCycle {start: " + (isEmpty() ? "none" : new Date(startTime))
                + ", menstruation/cycle: " + menstruationLength + "/" + cycleLength + "}";
    }

    public static class PeriodCycleBuilder {
        private long startTime;
        private int menstruationLength;
        private int cycleLength;

        public PeriodCycleBuilder() {
        }

        public PeriodCycleBuilder(PeriodCycle cycle) {
            startTime = cycle.startTime;
            menstruationLength = cycle.menstruationLength;
            cycleLength = cycle.cycleLength;
        }

        public PeriodCycleBuilder setStart(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public PeriodCycleBuilder setMenstruationLength(int days) {
            menstruationLength = days;
            return this;
        }

        public PeriodCycleBuilder setCycleLength(int days) {
            cycleLength = days;
            return this;
        }

        public PeriodCycle build() {
            return new PeriodCycle(this);
        }
    }
}
