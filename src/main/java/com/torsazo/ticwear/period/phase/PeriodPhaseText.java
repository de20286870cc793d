/*
 * Maps a period phase to its display label through the context's string resources. Safe1 and Safe2
 * share one label, and any phase that no case lists gets an empty string. A null phase throws from
 * the switch.
 */
package com.torsazo.ticwear.period.phase;

import android.content.Context;

import com.torsazo.ticwear.period.PeriodResourceIds;

import com.torsazo.ticwear.period.data.pojo.PeriodPhase;

public class PeriodPhaseText {

    public static CharSequence getPhaseLabel(Context context, PeriodPhase phase) {
        switch (phase) {
            case Safe1:
                return context.getString(PeriodResourceIds.period_phase_safe);
            case Menstruation:
                return context.getString(PeriodResourceIds.period_phase_menstruation);
            case Safe2:
                return context.getString(PeriodResourceIds.period_phase_safe);
            case Ovulation:
                return context.getString(PeriodResourceIds.period_phase_ovulation);
            // The combined phase shows the menstruation label, not the ovulation one.
            case MenstruaOvulation:
                return context.getString(PeriodResourceIds.period_phase_menstruation);
            default:
                return "";
        }
    }
}
