/*
 * Runs HealthDataService with two shadow sensors, one for heart rate and one of type
 * TYPE_WRIST_MOTION. The service's bind action is tied to that one instance, so clients reach it.
 * A heart-rate collector and a motion record converter subscribe as clients. send feeds sensor
 * events to every registered listener. The test checks what the observers get, that a time-change
 * broadcast keeps delivery going, that stopping both clients removes every sensor listener, and
 * what the data store kept over the run.
 */
package com.torsazo.ticwear.health.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import app.motion.sensor.MotionRecordConverter;

import androidx.test.core.app.ApplicationProvider;

import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.health.core.data.pojo.sample.MotionSample;
import com.torsazo.ticwear.health.bg.heartrate.HeartRateCollector;
import com.torsazo.ticwear.health.bg.heartrate.HeartRateSample;

import fitness.base.data.common.store.DataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class HealthDataServiceTest {
    /**
     * The sensor type whose events carry a MotionType code as their single value in this test.
     */
    private static final int TYPE_WRIST_MOTION = 69632;

    /**
     * Builds a one-value event from the type's default sensor, stamped with the current elapsed
     * time. The main looper is idled so work the listeners post has run before the caller asserts.
     */
    private void send(SensorManager sensors, int type, float value) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type))
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                .setValues(new float[] {value}).build());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void clientsGetHeartRateAndMotionPointsWhichTheStoreKeeps() {
        Application context = ApplicationProvider.getApplicationContext();
        SensorManager sensors = context.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(TYPE_WRIST_MOTION));
        // Only create runs; the binder from onBind is handed to the shadow context below.
        HealthDataService service = Robolectric.buildService(HealthDataService.class).create().get();
        Intent bind = new Intent("com.torsazo.health.action.BIND_DATA_SERVICE")
                .setPackage(context.getPackageName());
        // Any bindService with this intent now connects to this service's binder instead of
        // resolving a component.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(context, HealthDataService.class), service.onBind(bind));
        // This is the lower bound of the store queries at the end.
        long start = System.currentTimeMillis();

        // The motion controller's heart-rate flow and the session's motion records are clients.
        HeartRateCollector heartRate = new HeartRateCollector(context);
        heartRate.setHeartRate(5000);
        List<HeartRateSample> rates = new ArrayList<>();
        heartRate.addObserver((source, sample) -> rates.add(sample));
        MotionRecordConverter motion = new MotionRecordConverter(context);
        List<MotionSample> motions = new ArrayList<>();
        motion.addObserver((source, sample) -> motions.add(sample));
        heartRate.prepare();
        heartRate.resume();
        motion.prepare();
        motion.start();
        ShadowLooper.idleMainLooper();

        send(sensors, Sensor.TYPE_HEART_RATE, 71.6f);
        send(sensors, TYPE_WRIST_MOTION, MotionType.Walk.typeCode);
        // Five minutes of looper time pass between the walk and static events.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        send(sensors, TYPE_WRIST_MOTION, MotionType.Static.typeCode);
        assertEquals(1, rates.size());
        // The reading of 71.6 is reported as the whole number 72.
        assertEquals(72, rates.get(0).heartRate);
        // The first motion sample delivered carries Static as its secondary motion.
        assertEquals(MotionType.Static, motions.get(0).getSecondaryMotion());

        // A time change restarts the running providers; they go on delivering.
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        ShadowLooper.idleMainLooper();
        send(sensors, Sensor.TYPE_HEART_RATE, 80f);
        // The second sample, 80, arrives after the time change, so the heart-rate provider still
        // delivers.
        assertEquals(80, rates.get(1).heartRate);

        heartRate.stop();
        motion.stop();
        // One minute of looper time lets stop work posted on the main looper finish before the
        // listeners are counted.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        // The window ends an hour past now, so every point written during the run falls inside it.
        long end = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1);
        // Both heart-rate readings were stored, while the walk and static events leave a single
        // motion point.
        assertEquals(2, DataManager.getInstance().queryPoints(null, DataType.HeartRate, start, end).size());
        assertEquals(1, DataManager.getInstance().queryPoints(null, DataType.Motion, start, end).size());
    }
}
