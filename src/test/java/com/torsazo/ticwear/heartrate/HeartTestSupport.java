package com.torsazo.ticwear.heartrate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.DataStore;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.core.data.hds.provider.hr.HeartRateProvider;

import app.hds.provider.BaseProvider;
import app.hds.service.HdsService;
import lib.common.health.core.data.HealthDataManager;
import lib.health.common.base.os.ThreadHandlers;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** What HealthApplication sets up for the heart-rate app, and waiting for its threads. */
final class HeartTestSupport {
    private HeartTestSupport() {
    }

    /** The application (HealthApplication started the storages), its health data service running. */
    static Application start() {
        Application app = ApplicationProvider.getApplicationContext();
        bindHealthDataService(app);
        return app;
    }

    /** The health data service with the heart-rate provider, as the health app runs it. */
    public static class HeartHds extends HdsService {
        @Override
        protected Map<DataType, BaseProvider> createProviders() {
            Map<DataType, BaseProvider> providers = new HashMap<>();
            providers.put(DataType.HeartRate, new HeartRateProvider(this));
            return providers;
        }

        @Override
        protected DataStore createStore() {
            return new DataStore();
        }

        @Override
        protected void restartProviders() {
        }
    }

    /** Makes the health data service's bind action reach a running HDS. */
    static void bindHealthDataService(Application app) {
        HeartHds service = Robolectric.buildService(HeartHds.class).create().get();
        Intent bind = new Intent("com.torsazo.health.action.BIND_DATA_SERVICE")
                .setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, HeartHds.class), service.onBind(bind));
    }

    /** Lets the test's pending work finish. */
    static void stop() {
        idle();
    }

    /** Saves a point of the current account, as the health service does. */
    static DataPoint save(DataType type, long from, long to, float... values) {
        DataPoint point = new DataPoint(type, from, to);
        point.setValues(values);
        return new DataStore().save(point);
    }

    /**
     * Lets the storage's and the view models' worker threads finish their queues and the main
     * looper run what they posted, a few rounds, since each side posts to the other.
     */
    static void idle() {
        for (int round = 0; round < 4; round++) {
            drain(HealthDataManager.getInstance().getHandler());
            drain(ThreadHandlers.getInstance().getWorkerHandler());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void drain(Handler handler) {
        CountDownLatch done = new CountDownLatch(1);
        handler.post(done::countDown);
        try {
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("Worker is stuck");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    static void idleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            idle();
        }
    }

    /** Starts the activity the manifest resolves the intent to, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> launch(Intent intent) {
        Application app = ApplicationProvider.getApplicationContext();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new AssertionError("No activity for " + intent);
        }
        intent.setClassName(app, info.activityInfo.targetActivity != null
                ? info.activityInfo.targetActivity : info.activityInfo.name);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity the code under test started last. */
    static <T extends Activity> ActivityController<T> launchStarted() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            throw new AssertionError("No activity was started");
        }
        return launch(started);
    }
}
