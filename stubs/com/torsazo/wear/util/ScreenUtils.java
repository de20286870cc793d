package com.torsazo.wear.util;

import android.content.Context;

/**
 * Stand-in for the device maker's screen helper: the screen shape as the system reports it.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static boolean isRoundScreen(Context context) {
        return context.getResources().getConfiguration().isScreenRound();
    }
}
