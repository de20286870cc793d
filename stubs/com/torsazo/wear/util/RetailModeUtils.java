// Stand-in for the maker's wear utilities (RetailModeUtils): retail (store demo) mode is the
// system's device demo mode, read from Settings.Global "device_demo_mode".
package com.torsazo.wear.util;

import android.content.Context;
import android.provider.Settings;

public final class RetailModeUtils {

    private RetailModeUtils() {
    }

    public static boolean isRetailMode(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "device_demo_mode", 0) != 0;
    }
}
