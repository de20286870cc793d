// Stand-in for the maker's device information library (DeviceInfo): the device id is the
// system's Android id (Settings.Secure.ANDROID_ID); the data source type and the data features
// are read from the sensors the device has, as the maker's system reports them from its hardware;
// the capabilities (the maker's names, e.g. "fitness_auto_start") are the system setting
// Settings.Global "device.capabilities", comma-separated: none are set on this machine unless a
// host or a test sets them.
package com.torsazo.wear.info;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceInfo {
    /** The vendor's step and motion sensor: steps, distance and motion type in one event. */
    private static final int TYPE_VENDOR_MOTION = 33171020;
    /** The vendor's wrist motion sensor. */
    private static final int TYPE_WRIST_MOTION = 69632;

    private final Context context;
    private final SensorManager sensorManager;

    private DeviceInfo(Context context) {
        this.context = context;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static DeviceInfo getInstance(Context context) {
        return new DeviceInfo(context.getApplicationContext());
    }

    /** Same as {@link #getInstance}. */
    public static DeviceInfo get(Context context) {
        return getInstance(context);
    }

    /** The capabilities the device's system declares. */
    public List<String> getCapabilities() {
        String value = Settings.Global.getString(context.getContentResolver(), "device.capabilities");
        return TextUtils.isEmpty(value) ? new ArrayList<>() : Arrays.asList(value.split(","));
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 1 where the vendor's step and motion sensor supplies the step data, else 0 (step counter). */
    public int getDataSourceType() {
        return hasSensor(TYPE_VENDOR_MOTION) ? 1 : 0;
    }

    /**
     * "data_step": a step counter; "data_motion": a motion sensor; "data_hrm": a heart-rate
     * sensor. Other features are not known here.
     */
    public boolean hasFeature(String feature) {
        switch (feature) {
            case "data_step":
                return hasSensor(Sensor.TYPE_STEP_COUNTER);
            case "data_motion":
                return hasSensor(TYPE_VENDOR_MOTION) || hasSensor(TYPE_WRIST_MOTION);
            case "data_hrm":
                return hasSensor(Sensor.TYPE_HEART_RATE);
            default:
                return false;
        }
    }

    private boolean hasSensor(int type) {
        return sensorManager != null && sensorManager.getDefaultSensor(type) != null;
    }
}
