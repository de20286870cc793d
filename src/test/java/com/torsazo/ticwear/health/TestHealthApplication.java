package com.torsazo.ticwear.health;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.torsazo.health.common.data.db.DataStore;

import java.lang.reflect.Field;
import java.util.TimeZone;

import lib.core.wear.settings.AppSettings;

import org.robolectric.shadows.ShadowSensor;

/**
 * The application of every Robolectric test: HealthApplication itself, started afresh. Robolectric
 * makes a new application for each test but keeps the process's static fields, so the singletons
 * the previous test's application set up (which refuse a second init) are dropped first, with
 * their observers of the database's (static) changes. The tests place their data against the
 * real clock and the app cuts its days at local midnight, so the time zone is one where it is
 * mid-day now (chosen when this class loads).
 */
public class TestHealthApplication extends HealthApplication {

    private static final String[] SINGLETONS = {
            "com.torsazo.ticwear.heartrate.log.HeartRateLogTracker",
            "com.torsazo.ticwear.heartrate.storage.HealthCommonStorage",
            "com.torsazo.ticwear.health.data.HealthCommonStorage",
            "com.torsazo.ticwear.health.data.HealthPushManager",
            "com.torsazo.ticwear.health.utils.HealthPreferences",
            "com.torsazo.ticwear.health.HealthSettingsReporter",
            "com.torsazo.ticwear.period.storage.PeriodStorage",
            "lib.common.health.core.data.HealthDataManager",
    };

    private static final TimeZone MIDDAY = TimeZone.getTimeZone(
            "GMT" + String.format("%+d", 12 - System.currentTimeMillis() / 3_600_000L % 24));

    @Override
    public void onCreate() {
        TimeZone.setDefault(MIDDAY);
        for (String name : SINGLETONS) {
            try {
                Field instance = Class.forName(name).getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        new DataStore().changes().clear();
        super.onCreate();
    }

    /**
     * HealthApplication on a watch that has a heart-rate sensor and whose app control has the
     * period tracker on: at its start it turns the heart-rate and period launchers on.
     */
    public static class Watch extends TestHealthApplication {
        @Override
        public void onCreate() {
            shadowOf(getSystemService(SensorManager.class))
                    .addSensor(ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE));
            AppSettings.getInstance(this).setEnabled("tic_cycle", true);
            super.onCreate();
        }
    }
}
