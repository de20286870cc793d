package com.torsazo.ticwear.health;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.HealthCommonGeneratedDatabaseHolder;
import com.torsazo.ticwear.health.data.HealthPushManager;
import com.torsazo.ticwear.health.utils.HealthPreferences;

import java.lang.reflect.Field;

import lib.common.health.core.data.HealthDataManager;
import sensor.core.SensorProvider;

/**
 * Gives each test a fresh health storage: the lazy singletons of the process (which Robolectric
 * keeps from one test to the next) are dropped, so they are made again on this test's application.
 */
public final class HealthTestSetup {
    private HealthTestSetup() {
    }

    public static Context start() {
        Context context = ApplicationProvider.getApplicationContext();
        FlowManager.a(new com.raizlabs.android.dbflow.config.d.a_2(context)
                .a(HealthCommonGeneratedDatabaseHolder.class).a());
        drop(HealthPushManager.class, "instance");
        drop(HealthPreferences.class, "instance");
        HealthDataManager.init(context);
        // A HealthApplication of an earlier test may have switched the sensor API for the process.
        SensorProvider.setUseStandardSensorApi(false);
        return context;
    }

    public static void drop(Class<?> owner, String field) {
        try {
            Field instance = owner.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
