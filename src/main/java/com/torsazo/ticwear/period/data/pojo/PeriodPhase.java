package com.torsazo.ticwear.period.data.pojo;

/**
 * Where a time falls relative to one {@link PeriodCycle}.
 */
public enum PeriodPhase {
    /** The cycle is empty, so no phase can be given. */
    Unknown,
    /** The time lies before the cycle's first day. */
    BeforeCycle,
    /** The time lies on or after the first day of the next cycle. */
    AfterCycle,
    /** Between the end of menstruation and the fertile window. */
    Safe1,
    Menstruation,
    /** The fertile window around the ovulation day. */
    Ovulation,
    /** From the end of the fertile window to the end of the cycle. */
    Safe2,
    /** A menstruation day that also lies in the fertile window (short cycles, long periods). */
    MenstruaOvulation
}
