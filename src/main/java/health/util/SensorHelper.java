package health.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Finds the sensors the providers read.
 */
public final class SensorHelper {
    /** The vendor's wear-state sensor: value 2 means off body. */
    private static final int TYPE_VENDOR_OFF_BODY = 33171030;
    /** The vendor's wrist motion sensor (PrimaryMotionProvider). */
    private static final int TYPE_WRIST_MOTION = 69632;
    /** The vendor's step and motion sensor (SecondaryMotionProvider, MotionSensorSource). */
    private static final int TYPE_CUSTOM_MOTION = 33171020;

    private SensorHelper() {
    }

    /** The sensor of the type, or null when the device has none (or no sensor service). */
    public static Sensor getSensor(SensorManager sensorManager, int type) {
        return sensorManager == null ? null : sensorManager.getDefaultSensor(type);
    }

    /**
     * The sensor of the type with the wake-up property asked for, falling back to the type's
     * default sensor.
     */
    public static Sensor getSensorOrDefault(SensorManager sensorManager, int type, boolean wakeUp) {
        if (sensorManager == null) {
            return null;
        }
        Sensor sensor = sensorManager.getDefaultSensor(type, wakeUp);
        return sensor != null ? sensor : sensorManager.getDefaultSensor(type);
    }

    /** The wear-state sensor: the vendor's, else the standard low-latency off-body sensor. */
    public static Sensor getHealthSensor(Context context) {
        SensorManager sensorManager =
                (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = getSensor(sensorManager, TYPE_VENDOR_OFF_BODY);
        return sensor != null ? sensor : getSensor(sensorManager, Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT);
    }

    /** Whether the wear-state sensor exists. */
    public static boolean isHealthSensorAvailable(Context context) {
        return getHealthSensor(context) != null;
    }

    /** Whether the device declares heart-rate sensing or has a heart-rate sensor. */
    public static boolean hasHeartRateFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE)
                || getSensor(sensorManager(context), Sensor.TYPE_HEART_RATE) != null;
    }

    public static boolean isWristSensorAvailable(Context context) {
        return getSensor(sensorManager(context), TYPE_WRIST_MOTION) != null;
    }

    public static boolean isCustomSensorAvailable(Context context) {
        return getSensor(sensorManager(context), TYPE_CUSTOM_MOTION) != null;
    }

    /** Whether any activity sensor exists: the step counter or a vendor motion sensor. */
    public static boolean hasAnySensor(Context context) {
        return getSensor(sensorManager(context), Sensor.TYPE_STEP_COUNTER) != null
                || isWristSensorAvailable(context) || isCustomSensorAvailable(context);
    }

    /** Whether Google Play services are installed and usable (activity recognition). */
    public static boolean isGmsCompatible(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    private static SensorManager sensorManager(Context context) {
        return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
}
