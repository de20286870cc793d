package com.torsazo.ticwear.period;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.torsazo.ticwear.health.HealthApplication;
import com.torsazo.ticwear.period.storage.PeriodStorage;

import lib.core.wear.settings.AppSettings;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared steps of the period tests. */
final class PeriodTestSupport {

    private PeriodTestSupport() {
    }

    /**
     * Turns the tracker on as the health settings do; HealthApplication's observer of the switch
     * then starts it.
     */
    static void startTracker(Application app) {
        AppSettings.getInstance(app).setEnabled("tic_cycle", true);
        HealthApplication.updateTicCycleActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        idle();
    }

    /** Stops the worker thread of this test's storage, which would otherwise outlive it. */
    static void stopTracker() throws Exception {
        idle();
        worker().getLooper().quit();
    }

    private static Handler worker() throws ReflectiveOperationException {
        Field field = PeriodStorage.class.getDeclaredField("workerHandler");
        field.setAccessible(true);
        return (Handler) field.get(PeriodStorage.getInstance());
    }

    /**
     * Lets the storage's worker thread finish its queue and the main looper run what it posted,
     * a few rounds, since each side may post to the other.
     */
    static void idle() {
        try {
            Handler worker = worker();
            for (int round = 0; round < 3; round++) {
                CountDownLatch done = new CountDownLatch(1);
                worker.post(done::countDown);
                if (!done.await(10, TimeUnit.SECONDS)) {
                    throw new AssertionError("Period worker is stuck");
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the period activity the manifest resolves the intent to, as the launcher would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> launch(Application app, Intent intent)
            throws ClassNotFoundException {
        ResolveInfo info = null;
        for (ResolveInfo candidate : app.getPackageManager().queryIntentActivities(intent, 0)) {
            if (candidate.activityInfo.name.startsWith("com.torsazo.ticwear.period.")) {
                info = candidate;
            }
        }
        if (info == null) {
            throw new AssertionError("No period activity for " + intent);
        }
        intent.setClassName(app, info.activityInfo.name);
        Class<T> type = (Class<T>) Class.forName(info.activityInfo.name);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** The visible text view in the tree with exactly this text, or null. */
    static TextView findText(View root, CharSequence text) {
        if (root instanceof TextView && root.isShown()
                && text.toString().equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view and lets what it started run (tap listeners ignore taps until then). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the dialog's OK button. */
    static void clickOk(Dialog dialog) {
        String ok = dialog.getContext().getString(android.R.string.ok);
        ((Button) findText(dialog.getWindow().getDecorView(), ok)).performClick();
        idle();
    }
}
