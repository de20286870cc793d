/*
 * Supplies the step complication from the first StepProvider row, with column 0 as the step count
 * and column 2 as the goal. Both are passed so the ranged type can show progress, and the texts
 * show the count as a whole number.
 */
package com.torsazo.ticwear.health.bg.complication;

import android.database.Cursor;

import com.torsazo.wear.health.aw.R;

public class StepComplicationService extends BaseComplicationService {

    @Override
    protected float[] extractValues(Cursor cursor) {
        int value = cursor.getInt(0);
        int goal = cursor.getInt(2);
        return new float[]{value, goal};
    }

    @Override
    protected ComplicationContent buildContent(float[] values) {
        String shortText = getString(R.string.complication_step_short, (int)values[0]);
        String shortTitle = getString(R.string.complication_step_unit);
        String longText = getString(R.string.complication_step_long, (int)values[0]);
        return new ComplicationContent(shortText, shortTitle, longText,
                R.drawable.ic_complication_step);
    }
}
