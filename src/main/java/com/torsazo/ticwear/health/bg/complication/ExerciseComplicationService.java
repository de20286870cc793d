/*
 * Supplies the exercise complication from the first StepProvider row, with column 4 as the current
 * value and column 5 as the goal. Both are passed so the ranged type can show progress, and the
 * texts show the value as a whole number.
 */
package com.torsazo.ticwear.health.bg.complication;

import android.database.Cursor;

import com.torsazo.wear.health.aw.R;

public class ExerciseComplicationService extends BaseComplicationService {

    @Override
    protected float[] extractValues(Cursor cursor) {
        int value = cursor.getInt(4);
        int goal = cursor.getInt(5);
        return new float[]{value, goal};
    }

    @Override
    protected ComplicationContent buildContent(float[] values) {
        String shortText = getString(R.string.complication_exercise_short, (int)values[0]);
        String shortTitle = getString(R.string.complication_exercise_unit);
        String longText = getString(R.string.complication_exercise_long, (int)values[0]);
        return new ComplicationContent(shortText, shortTitle, longText,
                R.drawable.ic_complication_exercise);
    }
}
