package com.torsazo.android.common.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibration helper.
 */
public final class VibratorUtil {
    private VibratorUtil() {
    }

    /**
     * Vibrates once through the pattern (off and on durations in milliseconds, starting with off).
     * Does nothing on a device without a vibrator.
     */
    public static void vibrate(Context context, long[] pattern) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(pattern, -1);
        }
    }
}
