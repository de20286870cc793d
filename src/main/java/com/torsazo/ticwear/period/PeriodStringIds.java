/*
 * Holds one int, assigned in the static block, so it is not a compile-time constant.
 */
package com.torsazo.ticwear.period;

public final class PeriodStringIds {
    public static final int period_settings;

    static {
        period_settings = 2131951617;
    }
}
