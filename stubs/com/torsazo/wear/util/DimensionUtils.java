// Stand-in for the maker's wear utilities (DimensionUtils): unit conversion with the screen's
// display metrics.
package com.torsazo.wear.util;

import android.content.Context;
import android.util.TypedValue;

public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
