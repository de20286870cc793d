/*
 * Runs HeartRateProvider against HeartRateDataService under Robolectric, at a slow sampling rate
 * of 120 s. The provider binds to the service, which schedules an HRM_SCHEDULE alarm carrying the
 * rate and registers one heart rate sensor listener for a check. Four sensor readings followed by
 * the HRM_UPDATE status-check alarm end the check: one point with the measured bpm reaches the
 * provider's listener, the sensor listener is removed and no status-check alarm is left. A
 * SINGLE_CHECK start command then runs another check the same way.
 */
package com.torsazo.health.core.data.hds.provider.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import app.hds.provider.SamplingConfig;

import com.torsazo.health.common.data.db.DataPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class HeartRateDataServiceTest {
    private final Application context = ApplicationProvider.getApplicationContext();
    private final SensorManager sensorManager = context.getSystemService(SensorManager.class);
    private final AlarmManager alarmManager = context.getSystemService(AlarmManager.class);

    /** Four readings 3 s apart, the first a second after the check starts. */
    private void measure(float bpm) {
        // Advances the emulated clock 1 s, then 3 s between readings, so readings land 1, 4, 7 and
        // 10 s after the check starts, each stamped with the current elapsed time in nanoseconds.
        for (int i = 0; i < 4; i++) {
            ShadowLooper.idleMainLooper(i == 0 ? 1 : 3, TimeUnit.SECONDS);
            SensorEvent event = SensorEventBuilder.newBuilder()
                    .setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE))
                    .setTimestamp(SystemClock.elapsedRealtimeNanos())
                    .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM)
                    .setValues(new float[] {bpm})
                    .build();
            // Hands the event to every listener registered with the shadow sensor manager.
            shadowOf(sensorManager).sendSensorEventToListeners(event);
        }
    }

    /**
     * Finds the scheduled alarm whose PendingIntent holds an intent with this action, or null when
     * none is scheduled, which lets the test check that an alarm is gone.
     */
    private ScheduledAlarm alarm(String action) {
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /** Delivers the status-check alarm's intent to the service, as the alarm would. */
    private void fireStatusCheck(ServiceController<HeartRateDataService> controller) {
        ScheduledAlarm check = alarm("com.torsazo.heartrate.action.HRM_UPDATE");
        // Delivers the alarm's saved intent as a start command, then idles a second so the work it
        // posts runs.
        controller.withIntent(shadowOf(check.operation).getSavedIntent()).startCommand(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void slowSamplingTakesSingleChecksFromTheServiceAndSchedulesTheNext() {
        // Added before the service is created, so getDefaultSensor finds a heart rate sensor.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE));
        ServiceController<HeartRateDataService> controller =
                Robolectric.buildService(HeartRateDataService.class).create();
        Intent bindIntent = new Intent(context, HeartRateDataService.class);
        // Routes a bind for this intent to the controller's binder, so the provider's bindService
        // connects to the service under test.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
                new ComponentName(context, HeartRateDataService.class),
                controller.get().onBind(bindIntent));

        HeartRateProvider provider = new HeartRateProvider(context);
        List<DataPoint> points = new ArrayList<>();
        provider.addListener((source, point) -> points.add(point),
                new SamplingConfig.Builder().setSampling(120000).setLatency(0).build());
        // Lets the bind and the work it posts run before the alarms are inspected.
        ShadowLooper.idleMainLooper();

        ScheduledAlarm sampling = alarm("com.torsazo.heartrate.action.HRM_SCHEDULE");
        // The clock has not moved since scheduling, so the sampling alarm fires exactly 120000 ms
        // from now.
        assertEquals(SystemClock.elapsedRealtime() + 120000, sampling.triggerAtTime);
        assertEquals(120000, shadowOf(sampling.operation).getSavedIntent()
                .getIntExtra("sampling", 0));
        // One sensor listener means a check is in progress.
        assertEquals(1, shadowOf(sensorManager).getListeners().size());

        measure(72f);
        fireStatusCheck(controller);
        assertEquals(1, points.size());
        assertEquals(72f, points.get(0).getFirstValue(), 0.01f);
        // After the check, the sensor listener is unregistered and no status-check alarm remains.
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
        assertNull(alarm("com.torsazo.heartrate.action.HRM_UPDATE"));

        // A new start id, 2, for the second command delivered to the same service.
        controller.withIntent(new Intent("com.torsazo.heartrate.SINGLE_CHECK")).startCommand(0, 2);
        measure(80f);
        fireStatusCheck(controller);
        assertEquals(2, points.size());
        assertEquals(80f, points.get(1).getFirstValue(), 0.01f);
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
    }
}
