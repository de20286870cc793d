package lib.wear.system.device.model;

import android.os.SystemProperties;

/**
 * Stand-in for the maker's model checks, read from system properties as the maker's system sets
 * them: a model or platform that wakes quickly from sleep ("ro.torsazo.quick_wake_model",
 * "ro.torsazo.quick_wake_platform") and a model whose heart-rate sensor is slow
 * ("ro.torsazo.slow_hrm_model"). None is set on this machine unless a host or a test sets it.
 */
public final class DeviceModels {
    private DeviceModels() {
    }

    public static boolean isQuickWakeModel() {
        return SystemProperties.getBoolean("ro.torsazo.quick_wake_model", false);
    }

    public static boolean isQuickWakePlatform() {
        return SystemProperties.getBoolean("ro.torsazo.quick_wake_platform", false);
    }

    public static boolean isSlowHrmModel() {
        return SystemProperties.getBoolean("ro.torsazo.slow_hrm_model", false);
    }
}
