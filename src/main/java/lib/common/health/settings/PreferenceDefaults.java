package lib.common.health.settings;

/**
 * Defaults of the heart-rate switches before the user sets them.
 */
public final class PreferenceDefaults {
    private PreferenceDefaults() {
    }

    /** Heart-rate warnings start off: they measure more often and cost battery. */
    public static boolean getHrWarningDefault() {
        return false;
    }

    /** 24-hour tracking is on by default only where warnings are, since they need it. */
    public static boolean getBackgroundTrackingDefault(boolean hrWarningDefault) {
        return hrWarningDefault;
    }
}
