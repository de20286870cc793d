package lib.health.data.store.units;

import java.util.concurrent.TimeUnit;

/**
 * Exercise time is stored in seconds; goals and texts use minutes.
 */
public final class ExerciseUnits {
    private ExerciseUnits() {
    }

    /** Whole minutes of the exercise seconds (119 gives 1). */
    public static int toMinutes(int seconds) {
        return (int) TimeUnit.SECONDS.toMinutes(seconds);
    }
}
