/*
 * Builds a MotionController with a heart-rate sensor, body-sensor permission, fitness auto-start
 * and sleep capabilities, and background tracking and resting warnings enabled. A sport service is
 * registered in the package manager under start and stop filters. Motion samples then drive the
 * flow. Light sleep broadcasts a sleep enter. A walk broadcasts a sleep exit and starts a
 * heart-rate check and a sport. Rest stops the sport after emulated time passes. After six minutes
 * at rest, ten high heart-rate readings open the warning screen, and walking again broadcasts the
 * warning's end. Heart-rate points reach the controller's private collector through reflection,
 * built from a parcel.
 */
package com.torsazo.ticwear.health.bg.heartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Parcel;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.health.common.hds.HealthDataPoint;
import com.torsazo.health.core.data.hds.provider.hr.HeartRateDataService;
import com.torsazo.health.core.data.pojo.sample.MotionSample;
import com.torsazo.ticwear.health.bg.HealthDataService;
import com.torsazo.ticwear.heartrate.HrWarningActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import shared.common.wear.config.HealthSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MotionControllerTest {
    private static final String START_SPORT = "com.torsazo.fitness.action.START_SPORT";
    private static final String STOP_SPORT = "com.torsazo.fitness.action.STOP_SPORT";

    /**
     * A sample covering the last second, with the same motion type in both type arguments.
     */
    private static MotionSample motion(MotionType type) {
        long now = System.currentTimeMillis();
        return new MotionSample(now - 1000, now, 2, type, type);
    }

    /** A heart-rate point as the health data service hands it to the controller's flow. */
    private static void heartRate(MotionController controller, int bpm) throws Exception {
        // Fields are written in the order HealthDataPoint.CREATOR reads them: type code, two times
        // (both now) and the value as a string. setDataPosition(0) rewinds the parcel before it is
        // read.
        Parcel parcel = Parcel.obtain();
        long now = System.currentTimeMillis();
        parcel.writeInt(DataType.HeartRate.typeCode);
        parcel.writeLong(now);
        parcel.writeLong(now);
        parcel.writeString(String.valueOf(bpm));
        parcel.setDataPosition(0);
        // Looked up by field name, so renaming hrScheduler breaks this helper with
        // NoSuchFieldException.
        Field flow = MotionController.class.getDeclaredField("hrScheduler");
        flow.setAccessible(true);
        ((HeartRateCollector) flow.get(controller)).onDataPoint(
                HealthDataPoint.CREATOR.createFromParcel(parcel));
        // Three seconds of emulated time let the collector's posted handling run before the next
        // reading.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /** The services started since the last call, by action (or class for explicit ones). */
    private static List<Intent> started(Application context) {
        // Drains Robolectric's queue of started services, so each call returns only the starts
        // made since the previous call.
        List<Intent> intents = new java.util.ArrayList<>();
        for (Intent next; (next = shadowOf(context).getNextStartedService()) != null; ) {
            intents.add(next);
        }
        return intents;
    }

    /**
     * Drains the whole queue while searching, so intents other than the match are used up as well.
     */
    private static Intent startedFor(Application context, String action) {
        for (Intent intent : started(context)) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private static List<Intent> broadcasts(Application context) {
        // Returns every broadcast sent so far, which is why callers take the last entry to get the
        // newest one.
        return shadowOf(context).getBroadcastIntents();
    }

    @Test
    public void motionDrivesFitnessSleepHeartRateCheckAndRestingWarning() throws Exception {
        Application context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getSystemService(SensorManager.class))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE));
        shadowOf(context).grantPermissions(Manifest.permission.BODY_SENSORS);
        // Lists both capabilities the controller checks for: fitness auto-start and the sleep
        // application.
        Settings.Global.putString(context.getContentResolver(), "device.capabilities",
                "fitness_auto_start,sleep_application");
        HealthSettings.get(context).setBackgroundTrackingEnabled(true);
        HealthSettings.get(context).setRestingWarningEnabled(true);
        // The fitness app's sport service.
        ComponentName sport = new ComponentName("com.torsazo.fitness", "com.torsazo.fitness.SportService");
        // Registered with both filters so that the implicit START_SPORT and STOP_SPORT intents
        // resolve to a service.
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(sport);
        shadowOf(context.getPackageManager()).addIntentFilterForService(sport, new IntentFilter(START_SPORT));
        shadowOf(context.getPackageManager()).addIntentFilterForService(sport, new IntentFilter(STOP_SPORT));

        // The heart-rate flow binds the app's health data service.
        Intent bind = new Intent("com.torsazo.health.action.BIND_DATA_SERVICE").setPackage(context.getPackageName());
        // Maps both bind intents to in-process binders, so the heart-rate flow's binds reach real
        // services.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(context, HealthDataService.class),
                Robolectric.buildService(HealthDataService.class).create().get().onBind(bind));
        Intent bindHeartRate = new Intent(context, HeartRateDataService.class);
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bindHeartRate,
                bindHeartRate.getComponent(),
                Robolectric.buildService(HeartRateDataService.class).create().get().onBind(bindHeartRate));

        MotionController controller = new MotionController(context);
        ShadowLooper.idleMainLooper();

        controller.onData(null, motion(MotionType.LightSleep));
        ShadowLooper.idleMainLooper();
        assertEquals("com.torsazo.sleep.action.MOTION_ENTER",
                broadcasts(context).get(broadcasts(context).size() - 1).getAction());

        // Drains earlier starts, so services below begins with the starts caused by the walk.
        started(context);
        controller.onData(null, motion(MotionType.Walk));
        ShadowLooper.idleMainLooper();
        assertEquals("com.torsazo.sleep.action.MOTION_EXIT",
                broadcasts(context).get(broadcasts(context).size() - 1).getAction());
        // Awake again while worn: one heart-rate check; the walk starts the fitness app's sport.
        List<Intent> services = started(context);
        assertEquals("com.torsazo.heartrate.SINGLE_CHECK", services.get(0).getAction());
        assertEquals(START_SPORT, services.get(1).getAction());
        // A walk is expected to start the sport with type 3; the default of 0 makes a missing
        // extra fail.
        assertEquals(3, services.get(1).getIntExtra("sport_type", 0));

        controller.onData(null, motion(MotionType.Static));
        // The stop request appears only after fifteen seconds of emulated time at rest.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertNotNull(startedFor(context, STOP_SPORT));

        // At rest for over 5 minutes, ten readings above the resting upper limit (120) warn.
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        // Nine readings above the limit of 120 are not yet enough, so no activity may start.
        for (int i = 0; i < 9; i++) {
            heartRate(controller, 130);
        }
        assertNull(shadowOf(context).getNextStartedActivity());
        heartRate(controller, 130);
        Intent warning = shadowOf(context).getNextStartedActivity();
        assertEquals(HrWarningActivity.class.getName(), warning.getComponent().getClassName());
        assertEquals(DataType.HeartRateWarningRestUpperLimit.typeCode, warning.getIntExtra("limit_type", 0));
        assertEquals(10, warning.getIntExtra("size", 0));
        // The warning carries the readings counted: size 10, and sum 10 × 130 = 1300.
        assertEquals(1300, warning.getIntExtra("sum", 0));

        // Moving again ends the warning.
        controller.onData(null, motion(MotionType.Walk));
        ShadowLooper.idleMainLooper();
        Intent finish = broadcasts(context).get(broadcasts(context).size() - 1);
        assertEquals("com.torsazo.wear.action.HR_WARNING_FINISH", finish.getAction());
        // Releases the controller at the end of the test.
        controller.destroy();
    }
}
