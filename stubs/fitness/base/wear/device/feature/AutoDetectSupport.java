package fitness.base.wear.device.feature;

import android.os.SystemProperties;

/**
 * Stand-in for the fitness library's device feature check: whether the platform itself detects
 * workouts automatically. The platform says so with the system property
 * "ro.torsazo.auto_detect_exercise"; it is not set on this machine unless a host or a test sets it.
 */
public final class AutoDetectSupport {
    private AutoDetectSupport() {
    }

    public static boolean isSupported() {
        return SystemProperties.getBoolean("ro.torsazo.auto_detect_exercise", false);
    }
}
