package com.torsazo.ticwear.health;

import health.util.DebugConfig;
import lib.common.health.core.util.CommonConfig;
import sensor.core.SensorProvider;

import java.lang.reflect.Field;

/**
 * The application of every Robolectric test: HealthApplication itself, started afresh. Robolectric
 * makes a new application for each test but keeps the process's static fields, so the singletons
 * the previous test's application set up (which refuse a second init) are dropped first, and
 * {@link #stop()} puts back the process-wide settings HealthApplication makes, for the tests that
 * run without it.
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

    @Override
    public void onCreate() {
        for (String name : SINGLETONS) {
            try {
                Field instance = Class.forName(name).getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        super.onCreate();
    }

    /** Undoes HealthApplication's process-wide settings; call after a test that ran it. */
    public static void stop() {
        SensorProvider.setUseStandardSensorApi(false);
        CommonConfig.getInstance().setEnabled(false);
        DebugConfig.tagPrefix = "";
    }
}
