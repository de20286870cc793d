package com.torsazo.wear.util;

import android.app.Activity;

/**
 * Stand-in for the watch maker's activity helper, which fits an activity to the watch system
 * (its swipe-to-dismiss and ambient handling). Those belong to the maker's system UI, which this
 * machine does not have, so there is nothing to set up here.
 */
public final class WearActivityHelper {
    private WearActivityHelper() {
    }

    public static void setup(Activity activity) {
    }
}
