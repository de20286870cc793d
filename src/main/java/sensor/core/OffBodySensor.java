/*
 * Turns each reading from the health sensor into a boolean and passes it to a subclass hook. It
 * overrides processData outright, so readings reach the hook regardless of flow state or
 * throttling. How a reading maps to the boolean depends on the sensor type.
 */
package sensor.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.os.Build;

import health.util.SensorHelper;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class OffBodySensor extends SensorProvider<Boolean> {

    protected OffBodySensor(Context context) {
        super(context, SensorHelper.getHealthSensor(context), "OFF_BODY");
    }

    @Override
    protected void processData(long timestamp, int accuracy, float[] values) {
        onOffBodyChanged(parseOffBody(values));
    }

    protected abstract void onOffBodyChanged(boolean on);

    /**
     * Yields true when the first value is 2.0 for the vendor type or 0.0 for the standard
     * low-latency type; any other type, including -1 for a missing sensor, yields false.
     */
    private boolean parseOffBody(float[] values) {
        // Vendor-specific sensor type
        if (getSensorType() == 33171030) {
            return values[0] == 2.0f;
        }
        if (getSensorType() == Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT) {
            return values[0] == 0.0f;
        }
        return false;
    }
}
