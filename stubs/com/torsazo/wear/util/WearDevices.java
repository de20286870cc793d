package com.torsazo.wear.util;

import android.os.SystemProperties;

/**
 * Stand-in for the maker's device list: whether this watch's heart-rate sensor is slow to give
 * its first reading, the system property "ro.torsazo.slow_hrm_device". It is not set on this
 * machine unless a host or a test sets it.
 */
public final class WearDevices {
    private WearDevices() {
    }

    public static boolean isSlowHrmDevice() {
        return SystemProperties.getBoolean("ro.torsazo.slow_hrm_device", false);
    }
}
