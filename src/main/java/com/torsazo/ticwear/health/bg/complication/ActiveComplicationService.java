/*
 * Supplies the active complication from the first StepProvider row, with column 6 as the current
 * value and column 7 as the goal. Passing both values lets the base class build the ranged type,
 * and the texts show the value as a whole number.
 */
package com.torsazo.ticwear.health.bg.complication;

import android.database.Cursor;

import com.torsazo.wear.health.aw.R;

public class ActiveComplicationService extends BaseComplicationService {

    @Override
    protected float[] extractValues(Cursor cursor) {
        int value = cursor.getInt(6);
        int goal = cursor.getInt(7);
        return new float[]{value, goal};
    }

    @Override
    protected ComplicationContent buildContent(float[] values) {
        String shortText = getString(R.string.complication_active_short, (int)values[0]);
        String shortTitle = getString(R.string.complication_active_unit);
        String longText = getString(R.string.complication_active_long, (int)values[0]);
        return new ComplicationContent(shortText, shortTitle, longText,
                R.drawable.ic_complication_active);
    }
}
