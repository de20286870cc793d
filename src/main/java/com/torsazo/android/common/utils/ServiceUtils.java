package com.torsazo.android.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starting services under the background limits of Android O and later.
 */
public final class ServiceUtils {
    private ServiceUtils() {
    }

    /**
     * Whether a service that should keep running must be a foreground service: from Android O on,
     * a started service of a background app is stopped otherwise.
     */
    public static boolean needForegroundService(Context context, boolean keepRunning) {
        return keepRunning && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Starts a service; one that must keep running is started as a foreground service where that
     * is needed, and then calls startForeground itself. Returns the started component, or null
     * when no service matches.
     */
    public static ComponentName startService(Context context, Intent intent, boolean keepRunning) {
        if (needForegroundService(context, keepRunning)) {
            return context.startForegroundService(intent);
        }
        return context.startService(intent);
    }
}
