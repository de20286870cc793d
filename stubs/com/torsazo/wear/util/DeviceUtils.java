package com.torsazo.wear.util;

import android.content.Context;
import android.os.SystemProperties;
import android.provider.Settings;

/**
 * Stand-in for the device maker's device helpers. Whether the watch runs the maker's own system
 * (with its own sensor interface) is the system property "ro.torsazo.custom_system"; whether the
 * system turned off app update checks is "update.check_disabled" ("1") in
 * {@link Settings.Global}. Neither is set on this machine unless a host or a test sets it.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isCustomSystem() {
        return SystemProperties.getBoolean("ro.torsazo.custom_system", false);
    }

    public static boolean isUpdateCheckDisabled(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), "update.check_disabled"));
    }
}
