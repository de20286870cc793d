package com.torsazo.android.common.sensor;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the watch system's health-sensor state: whether another app holds the heart-rate
 * sensor. The system keeps it as the global setting {@link #SETTING} (0 = free); this stand-in
 * reads it from there.
 */
public class SensorState {
    public static final String SETTING = "health_sensor_active_state";

    /** 0 when the sensor is free, else the code of the app mode that holds it. */
    public final int activeState;

    private SensorState(int activeState) {
        this.activeState = activeState;
    }

    public static SensorState get(Context context) {
        return new SensorState(
                Settings.Global.getInt(context.getContentResolver(), SETTING, 0));
    }
}
