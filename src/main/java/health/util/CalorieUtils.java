package health.util;

/**
 * Energy of walking, running and cycling from the speed: MET values after the ACSM walking and
 * running equations and the cycling speed bands of the compendium of physical activities.
 */
public final class CalorieUtils {
    /** Oxygen uptake at rest, ml/kg/min; one MET. */
    private static final float REST_VO2 = 3.5f;

    private CalorieUtils() {
    }

    /** ACSM walking: VO2 = 0.1 ml/kg/min per m/min + rest. 1 MET at a standstill. */
    public static float walkMet(float kmh) {
        return (0.1f * metresPerMinute(kmh) + REST_VO2) / REST_VO2;
    }

    /** ACSM running: VO2 = 0.2 ml/kg/min per m/min + rest. */
    public static float runMet(float kmh) {
        return (0.2f * metresPerMinute(kmh) + REST_VO2) / REST_VO2;
    }

    /** Cycling by speed band. */
    public static float bikeMet(float kmh) {
        if (kmh <= 0) {
            return 1f;
        } else if (kmh < 16) {
            return 4f;
        } else if (kmh < 19) {
            return 6.8f;
        } else if (kmh < 22) {
            return 8f;
        } else if (kmh < 25) {
            return 10f;
        } else if (kmh < 30) {
            return 12f;
        }
        return 15.8f;
    }

    /** Kilocalories burnt in the minutes by a body of the weight (kg) at the MET. */
    public static float calories(float minutes, float weightKg, float met) {
        return met * REST_VO2 * weightKg / 200f * minutes;
    }

    private static float metresPerMinute(float kmh) {
        return Math.max(0f, kmh) * 1000f / 60f;
    }
}
