/*
 * Supplies the distance complication from column 1 of the first StepProvider row. It converts the
 * value to miles or kilometers according to the imperial setting and labels it with the matching
 * unit. With one value, the ranged type gets no data.
 */
package com.torsazo.ticwear.health.bg.complication;

import android.database.Cursor;

import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.util.UnitUtils;

public class DistanceComplicationService extends BaseComplicationService {

    @Override
    protected float[] extractValues(Cursor cursor) {
        float value = cursor.getFloat(1);

        // The conversion happens before buildContent, so the text formats the converted number,
        // not the raw column value.
        if (UnitUtils.isImperial(this)) {
            value = UnitUtils.DistanceConverter.toMiles(value);
        } else {
            value = UnitUtils.DistanceConverter.toKilometers(value);
        }
        return new float[]{value};
    }

    @Override
    protected ComplicationContent buildContent(float[] values) {
        // Uses the same imperial check as extractValues, so the label matches the unit the value
        // was converted to.
        String km = UnitUtils.isImperial(this) ? getString(R.string.distance_miles) :
                getString(R.string.health_detail_item_distance_unit);
        String shortText = getString(R.string.complication_distance_short, values[0], km);
        String longText = getString(R.string.complication_distance_long, values[0], km);
        return new ComplicationContent(shortText, null, longText,
                R.drawable.ic_complication_distance);
    }
}
