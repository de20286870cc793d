package shared.common.wear.config;

/**
 * Features of this build of the health app.
 */
public final class Features {
    private Features() {
    }

    /** The resting heart-rate warning (the heart-rate app's warning screen) is part of the build. */
    public static boolean isHeartRateWarningSupported() {
        return true;
    }
}
