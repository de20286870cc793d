package health.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Finds the sensors the providers read.
 */
public final class SensorHelper {
    /** The vendor's wear-state sensor: value 2 means off body. */
    private static final int TYPE_VENDOR_OFF_BODY = 33171030;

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
}
