package health.util;

/**
 * Limits of plausible step data.
 */
public final class StepConstants {
    /** The fastest sustained cadence a wearer reaches, in steps per second (300 a minute). */
    public static final float MAX_STEP_FREQUENCY = 5f;

    private StepConstants() {
    }
}
