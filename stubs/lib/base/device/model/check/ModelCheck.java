package lib.base.device.model.check;

import android.os.SystemProperties;

/**
 * Stand-in for the device maker's model check: whether this watch is one of the limited models
 * without exercise detection, the system property "ro.torsazo.limited_model". It is not set on
 * this machine unless a host or a test sets it.
 */
public final class ModelCheck {
    private ModelCheck() {
    }

    public static boolean isLimitedModel() {
        return SystemProperties.getBoolean("ro.torsazo.limited_model", false);
    }
}
