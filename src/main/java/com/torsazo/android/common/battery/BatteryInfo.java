package com.torsazo.android.common.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The battery state as the system last broadcast it.
 */
public class BatteryInfo {
    /** BatteryManager.BATTERY_PLUGGED_* of the charger in use, 0 when on battery. */
    public final int plugState;

    private BatteryInfo(int plugState) {
        this.plugState = plugState;
    }

    /** Reads the sticky battery broadcast; without one the watch counts as unplugged. */
    public static BatteryInfo from(Context context) {
        Intent battery = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return new BatteryInfo(battery == null ? 0
                : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
    }
}
