/*
 * Holds five named int constants, from 0x7f030002 up to 0x7f030008, for other classes to read
 * directly.
 */
package com.torsazo.ticwear.heartrate;

@SuppressWarnings("ALL")
public final class HeartIntResIds {
    public static final int hr_warning_entries = 0x7f030002;
    public static final int hr_warning_entry_values = 0x7f030003;
    public static final int hr_warning_history_loading_dot = 0x7f030004;

    public static final int progress_spinner_sequence = 0x7f030006;
    public static final int tic_refresh_loading_dots = 0x7f030008;

}
