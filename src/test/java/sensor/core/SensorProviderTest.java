/*
 * Drives two sensor listeners under Robolectric by adding a fake sensor to the shadow
 * SensorManager and pushing one-value events through send. The first test checks that off-body
 * readings become wear-state callbacks and that stop unregisters the listener. The second checks
 * that step events carry wall-clock times anchored by advance, and that autoPause keeps the
 * listener only for a while. Each test calls prepare and start before sending, because send
 * reaches only listeners that are registered.
 */
package sensor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class SensorProviderTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private final SensorManager sensorManager = context.getSystemService(SensorManager.class);

    /**
     * Builds an event for the type's default sensor, stamped with Robolectric's current elapsed
     * time, so idling the main looper moves later stamps forward.
     */
    private void send(int type, float value) {
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(sensorManager.getDefaultSensor(type))
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .setValues(new float[] {value})
                .build();
        shadowOf(sensorManager).sendSensorEventToListeners(event);
    }

    @Test
    public void offBodySensorReportsTheWearState() {
        shadowOf(sensorManager).addSensor(
                ShadowSensor.newInstance(Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT));
        List<Boolean> offBody = new ArrayList<>();
        OffBodySensor sensor = new OffBodySensor(context) {
            @Override
            protected void onOffBodyChanged(boolean off) {
                offBody.add(off);
            }
        };
        sensor.prepare();
        sensor.start();
        // Going by the expected list, a reading of 0 is reported as off the body (true) and 1 as
        // back on (false).
        send(Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT, 0f);
        send(Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT, 1f);
        sensor.stop();
        // stop has to unregister this listener object itself from the manager.
        assertFalse(shadowOf(sensorManager).hasListener(sensor));
        assertEquals(Arrays.asList(true, false), offBody);
    }

    @Test
    public void eventsCarryFlowTimeAndCaptureOutlastsAnAutoPauseBriefly() {
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        List<Long> times = new ArrayList<>();
        SensorProvider<Float> steps = new SensorProvider<Float>(context, Sensor.TYPE_STEP_COUNTER,
                "STEP_COUNTER") {
            @Override
            protected void onBatchedData(long time, long prevTime, int accuracy, float[] values) {
                times.add(time);
            }
        };
        steps.prepare();
        steps.start();
        long wallClock = 1_600_000_000_000L;
        // Ties the current elapsed time to wallClock: an event stamped now reports wallClock, and
        // one stamped 2 s of looper time later reports wallClock + 2000.
        steps.advance(SystemClock.elapsedRealtime(), wallClock);
        send(Sensor.TYPE_STEP_COUNTER, 10f);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        send(Sensor.TYPE_STEP_COUNTER, 12f);
        assertEquals(Arrays.asList(wallClock, wallClock + 2000), times);

        steps.autoPause();
        // Right after autoPause the listener is still registered; within ten minutes of looper
        // time it is gone.
        assertTrue(shadowOf(sensorManager).hasListener(steps));
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        assertFalse(shadowOf(sensorManager).hasListener(steps));
    }
}
