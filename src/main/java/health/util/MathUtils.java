package health.util;

/**
 * Step arithmetic shared by the step sources and the distance estimator: step frequency, the
 * user's base stride and the stride at a given frequency.
 */
public final class MathUtils {
    /** A walking pace of two steps a second takes the user's base stride as it is. */
    private static final float WALKING_FREQUENCY = 2f;
    /** Frequencies are clamped to this many steps a second (a sprint). */
    private static final float MAX_FREQUENCY = 4f;

    private MathUtils() {
    }

    /** Steps per second over the duration in seconds; 0 when the duration is not positive. */
    public static float stepFrequency(float seconds, int steps) {
        return seconds > 0 ? steps / seconds : 0f;
    }

    /** The value rounded to two decimals. */
    public static double round(float value) {
        return Math.round(value * 100.0) / 100.0;
    }

    /**
     * The user's base stride in metres while walking: 0.415 of the height (cm), shortened by 1%
     * for each BMI point above 25, by 10% at most. 0 when the height is unknown (0).
     */
    public static double userFactor(float heightCm, float weightKg) {
        if (heightCm <= 0) {
            return 0;
        }
        double height = heightCm / 100.0;
        double bmi = weightKg / (height * height);
        double correction = bmi > 25 ? Math.max(0.9, 1 - (bmi - 25) * 0.01) : 1;
        return height * 0.415 * correction;
    }

    /**
     * The stride in metres at a step frequency (steps per second): the base stride at a walking
     * two steps a second, a quarter of it shorter or longer for each step a second slower or
     * faster (half of it at a standstill, twice it at four steps a second).
     */
    public static double stride(float userFactor, float frequency) {
        float f = Math.max(0f, Math.min(MAX_FREQUENCY, frequency));
        return userFactor * (1 + (f - WALKING_FREQUENCY) * 0.25);
    }

    /** Distance in metres of the steps at the stride in metres. */
    public static double distance(int steps, float stride) {
        return steps * (double) stride;
    }
}
