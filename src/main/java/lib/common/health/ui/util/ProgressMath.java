package lib.common.health.ui.util;

/**
 * Progress towards a goal.
 */
public final class ProgressMath {
    private ProgressMath() {
    }

    /** The value's share of the goal (1 = reached, more when passed); 0 without a goal. */
    public static float fraction(int value, int goal) {
        if (goal <= 0) {
            return 0f;
        }
        return Math.max(0, value) / (float) goal;
    }
}
