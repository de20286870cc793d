/*
 * Holds compile-time int ids for integer resources. The values rise strictly, and readers get them
 * inlined, so a changed value takes effect in callers only after they are recompiled.
 */
package com.torsazo.ticwear.period;

public final class IntegerResources {

    public static final int action_choose_expand_selected = 2131034115;

    public static final int action_choose_symmetrical_dimen = 2131034116;

    public static final int period_settings_end_notify_default = 2131034118;

    public static final int period_settings_start_notify_default = 2131034119;

    public static final int tic_preferences_prefer_dual_pane = 2131034120;

}
