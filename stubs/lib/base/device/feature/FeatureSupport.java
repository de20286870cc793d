package lib.base.device.feature;

import android.os.SystemProperties;

/**
 * Stand-in for the device maker's feature table: whether this watch model offers a feature such
 * as "tic_cycle" (the period tracker), the system property "ro.torsazo.feature.&lt;name&gt;". The
 * maker's table is not on this machine, so a feature is offered only when a host or a test sets
 * its property.
 */
public final class FeatureSupport {
    private FeatureSupport() {
    }

    public static boolean isSupported(String feature) {
        return SystemProperties.getBoolean("ro.torsazo.feature." + feature, false);
    }
}
