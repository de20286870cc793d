/*
 * Supplies the calorie complication from column 8 of the first StepProvider row as a single float.
 * With only one value, the ranged type gets no data, so only the short, long and icon types
 * update.
 */
package com.torsazo.ticwear.health.bg.complication;

import android.database.Cursor;

import com.torsazo.wear.health.aw.R;

public class CalorieComplicationService extends BaseComplicationService {

    @Override
    protected float[] extractValues(Cursor cursor) {
        float value = cursor.getFloat(8);
        return new float[]{value};
    }

    @Override
    protected ComplicationContent buildContent(float[] values) {
        String kcal = getString(R.string.health_detail_item_calorie_unit);

        // The float and the unit string are passed as format arguments; the number formatting
        // comes from the string resource.
        String shortText = getString(
            R.string.complication_calorie_short, values[0], kcal);
        String longText = getString(R.string.complication_calorie_long, values[0], kcal);

        return new ComplicationContent(shortText, null, longText,
                R.drawable.ic_complication_calorie);
    }
}
