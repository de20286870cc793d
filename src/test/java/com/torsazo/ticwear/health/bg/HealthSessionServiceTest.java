/*
 * Drives the foreground health session service through Robolectric's shadow sensor manager,
 * service controller and looper. The first test fills in a user profile and a previous step
 * reading in preferences, then feeds step-counter events and checks the step summary provider and
 * the data store. It goes on to send service commands and power-save broadcasts and checks which
 * services are stopped or started. The second test leaves the profile empty, binds the app's
 * health data service, sends wrist-motion readings before the steps, and works the stored calorie
 * point back into a MET value. The helpers post sensor events stamped with the emulated clock and
 * read back the summary and the captured log.
 */
package com.torsazo.ticwear.health.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import base.core.step.data.StepProvider;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.ticwear.health.utils.HealthPreferences;

import fitness.base.data.common.store.DataManager;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.info.AccountInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class HealthSessionServiceTest {
    /**
     * Passed unchanged to addSensor and send, so the shadow sensor manager routes events of this
     * type to whatever listener registered for it.
     */
    private static final int TYPE_WRIST_MOTION = 69632;
    private final Application context = ApplicationProvider.getApplicationContext();
    private final SensorManager sensors = context.getSystemService(SensorManager.class);

    /** The step counter's reading now. */
    private void steps(float total) {
        send(Sensor.TYPE_STEP_COUNTER, total);
    }

    /**
     * Builds a one-value event for the default sensor of the given type and delivers it to the
     * listeners registered for that sensor. The timestamp comes from
     * SystemClock.elapsedRealtimeNanos, which Robolectric moves forward only when the looper is
     * idled. getDefaultSensor finds a sensor only if the test added that type first.
     */
    private void send(int sensor, float value) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(sensor))
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .setValues(new float[] {value}).build());
    }

    /**
     * Reads the first column of the first row of the step provider's result. The result of
     * moveToFirst is not checked, so an empty result makes getInt throw and fail the test. The
     * cursor is closed by try-with-resources.
     */
    private int summarySteps() {
        try (Cursor row = context.getContentResolver().query(StepProvider.CONTENT_URI, null, null, null, null)) {
            row.moveToFirst();
            return row.getInt(0);
        }
    }

    /**
     * Scans every message Robolectric captured under the tag. The log builds up over the whole
     * test, so a match can come from any earlier call.
     */
    private boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sessionCountsStepsInTheForegroundAndObeysItsCommands() {
        // Added before the service is created so that getDefaultSensor can return a step counter
        // when the session starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        // The profile is filled in here, whereas the second test leaves it empty and relies on the
        // default weight.
        AccountInfo profile = AccountInfo.getInstance(context);
        profile.setGender("MALE");
        profile.setHeight("175");
        profile.setWeight("70");
        profile.setBirthday("1990.01.01");
        // create followed by startCommand with start id 1 runs the service's first start. The
        // foreground notification and pending job 0 are checked right after it.
        ServiceController<HealthSessionService> controller =
                Robolectric.buildService(HealthSessionService.class).create().startCommand(0, 1);
        HealthSessionService service = controller.get();
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        assertEquals(context.getString(R.string.alert_foreground_title),
                foreground.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(context.getSystemService(JobScheduler.class).getPendingJob(0));

        // The counter read 1000 two minutes ago (the session's last reading) and 1250 now. (The
        // sensor's time runs with the test's looper while the wall clock does not, so today's
        // summary is read before the looper moves on.)
        HealthPreferences.getInstance(context).putInt2("last_step", 1000);
        HealthPreferences.getInstance(context).putLong2("last_step_time", System.currentTimeMillis() - 120_000);
        // The stored reading is 1000, so this reading gives 1250 - 1000 = 250 new steps, the value
        // the summary check expects.
        steps(1250f);
        // Idling ten seconds runs the handling posted for the event and moves the emulated sensor
        // clock forward.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(250, summarySteps());
        // The next reading also gives the calories of the walk; the store keeps distance and calories.
        steps(1300f);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Two distance points are expected, matching the two readings sent (1250 and 1300).
        assertEquals(2, DataManager.getInstance().queryPoints(null, DataType.DeltaDistance, 0, Long.MAX_VALUE).size());
        DataPoint calories = DataManager.getInstance().findLatest(null, DataType.DeltaCalorie, 0, Long.MAX_VALUE);
        assertTrue(calories.getFirstValue() > 0);

        // A database update syncs and pushes with the next change of the data.
        controller.withIntent(new Intent().putExtra("service_command", "command_update_database"))
                .startCommand(0, 2);
        // Right after the command, before any data changes, the forced-sync message must not be in
        // the log yet.
        assertFalse(logged("health.data.manager", "forced sync sent nothing"));
        // Stamped one second in the past, so the point is an already-finished reading that counts
        // as a change of the data.
        DataPoint rate = new DataPoint(DataType.HeartRate, System.currentTimeMillis() - 1000);
        rate.setValues(70);
        DataManager.getInstance().save(rate);
        ShadowLooper.idleMainLooper();
        // Only after the new point is saved and the looper is drained does the log show the forced
        // sync.
        assertTrue(logged("health.data.manager", "forced sync sent nothing"));

        // Power save mode stops the session; leaving it starts the session again.
        Intent powerSave = new Intent("com.torsazo.ticwear.action.POWER_SAVE_MODE_CHANGED")
                .putExtra("enable", true).putExtra("power_mode_type", 1);
        context.sendBroadcast(powerSave);
        ShadowLooper.idleMainLooper();
        // getNextStoppedService takes the oldest stop request from Robolectric's queue, so this
        // sees the stop caused by entering power save.
        assertEquals(HealthSessionService.class.getName(),
                shadowOf(context).getNextStoppedService().getComponent().getClassName());
        // Drops the starts recorded so far, so the next lookup returns the start caused by leaving
        // power save.
        shadowOf(context).clearStartedServices();
        context.sendBroadcast(powerSave.putExtra("enable", false));
        ShadowLooper.idleMainLooper();
        Intent restart = shadowOf(context).getNextStartedService();
        assertEquals(HealthSessionService.class.getName(), restart.getComponent().getClassName());
        assertEquals("command_flush_sensor", restart.getStringExtra("service_command"));

        // Stopped while steps are on, the session starts itself again.
        controller.destroy();
        assertEquals(HealthSessionService.class.getName(),
                shadowOf(context).getNextStartedService().getComponent().getClassName());
    }

    /**
     * With no profile entered, the first steps of the session, a walk after rest (the wrist
     * sensor's motion through the health data service), get metres and walking calories.
     */
    @Test
    public void firstStepsOfAWalkAfterRestWithoutAProfileGetDistanceAndWalkingCalories() {
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        // Both sensors are registered before the session starts, so it can listen to the step
        // counter and the wrist-motion sensor.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(TYPE_WRIST_MOTION));
        // Maps the bind intent to a real HealthDataService binder, so the session's bindService
        // reaches an in-process service.
        Intent bind = new Intent("com.torsazo.health.action.BIND_DATA_SERVICE")
                .setPackage(context.getPackageName());
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(context, HealthDataService.class),
                Robolectric.setupService(HealthDataService.class).onBind(bind));
        Robolectric.buildService(HealthSessionService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        send(TYPE_WRIST_MOTION, MotionType.Static.typeCode);
        // A static reading followed by one minute of emulated time gives a period of rest before
        // the walk begins.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        send(TYPE_WRIST_MOTION, MotionType.Walk.typeCode);
        ShadowLooper.idleMainLooper();
        // Same setup as the first test: 1000 steps two minutes ago and 1250 now give 250 steps.
        HealthPreferences.getInstance(context).putInt2("last_step", 1000);
        HealthPreferences.getInstance(context).putLong2("last_step_time", System.currentTimeMillis() - 120_000);
        steps(1250f);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        DataManager store = DataManager.getInstance();
        // More than 100 metres for 250 steps means more than 0.4 m per step.
        assertTrue(store.findLatest(null, DataType.DeltaDistance, 0, Long.MAX_VALUE).getFirstValue() > 100);
        DataPoint calories = store.findLatest(null, DataType.DeltaCalorie, 0, Long.MAX_VALUE);
        // kcal = MET * 3.5 * kg / 200 * minutes, for the default 57.7 kg; rest would be MET 1.
        float minutes = (calories.timeTo - calories.timeFrom) / 60_000f;
        float met = calories.getFirstValue() / (3.5f * 57.7f / 200 * minutes);
        assertTrue(met + " MET", met > 2);
    }
}
