// Stand-in for the maker's wear utilities (DemoModeUtil): demo mode (screens show sample data) is
// the system UI demo mode, read from Settings.Global "sysui_tuner_demo_on".
package com.torsazo.wear.util;

import android.content.Context;
import android.provider.Settings;

public final class DemoModeUtil {

    private DemoModeUtil() {
    }

    public static boolean isDemoMode(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "sysui_tuner_demo_on", 0) != 0;
    }
}
