package com.torsazo.wear.settings;

import android.content.Context;
import android.text.format.DateFormat;

/**
 * Stand-in for the device maker's settings helper: the system's 12/24-hour clock setting.
 */
public final class SettingsHelper {
    private SettingsHelper() {
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }
}
