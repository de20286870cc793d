package com.torsazo.wear.util;

import android.content.Context;
import android.os.SystemProperties;
import android.provider.Settings;

/**
 * Stand-in for the device maker's wear utilities. The super power save mode (set by the system,
 * which also broadcasts "com.torsazo.ticwear.action.POWER_SAVE_MODE_CHANGED") is kept in
 * {@link Settings.Global} as "power.super_power_save" ("1" when on); whether the device is one of
 * the maker's restricted models is the system property "ro.torsazo.restricted_device". Neither is
 * set on this machine unless a host or a test sets it.
 */
public final class WearUtils {
    private WearUtils() {
    }

    public static boolean isSuperPowerSaveMode(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), "power.super_power_save"));
    }

    public static boolean isRestrictedDevice() {
        return SystemProperties.getBoolean("ro.torsazo.restricted_device", false);
    }
}
