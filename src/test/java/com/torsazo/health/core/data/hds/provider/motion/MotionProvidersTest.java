/*
 * Checks two providers that turn motion input into Motion data points. SecondaryMotionProvider
 * listens to a vendor sensor and reads the third value of each event.
 * GmsActivityTransitionProvider registers for activity transitions with an
 * ActivityRecognitionClient, played here by a stub host. The host receives transition results
 * through the PendingIntent the provider handed it, and the provider turns them into segments. The
 * provider keeps "last_motion_time" in a key-value store across runs, and a restart limits the
 * first segment it closes. The providers' package is instrumented so that their wall clock follows
 * the emulated looper time.
 */
package com.torsazo.health.core.data.hds.provider.motion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import base.core.common.data.prefs.MapKeyValueStore;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.pojo.DataType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that the providers' System.currentTimeMillis moves with the emulated clock.
@Config(instrumentedPackages = "com.torsazo.health.core.data.hds.provider.motion")
public class MotionProvidersTest {
    private final Application context = ApplicationProvider.getApplicationContext();
    /**
     * Collects every point the providers emit; JUnit creates a fresh test instance, and so a fresh
     * list, for each test.
     */
    private final List<DataPoint> points = new ArrayList<>();

    /** Play services as this test plays them: every request succeeds at once. */
    private static class ActivityRecognitionHost implements ActivityRecognitionClient {
        /**
         * The PendingIntent from the latest transition request; removal sets it back to null,
         * which the first transition test checks after clear.
         */
        PendingIntent callback;

        @Override
        public Task<Void> requestActivityTransitionUpdates(ActivityTransitionRequest request,
                PendingIntent callback) {
            this.callback = callback;
            // Tasks.forResult gives an already completed task, so the provider's success path runs
            // without waiting.
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> removeActivityTransitionUpdates(PendingIntent callback) {
            this.callback = null;
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> removeActivityUpdates(PendingIntent callback) {
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> removeSleepSegmentUpdates(PendingIntent callback) {
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> requestActivityUpdates(long interval, PendingIntent callback) {
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> requestSleepSegmentUpdates(PendingIntent callback,
                SleepSegmentRequest request) {
            return Tasks.forResult(null);
        }

        @Override
        public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
            return null;
        }
    }

    @Test
    public void secondarySensorGivesMotionSegmentsFromItsThirdValue() {
        SensorManager sensorManager = context.getSystemService(SensorManager.class);
        // Registers the sensor under a numeric type; the same number is used below to look it up.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(33171020));
        SecondaryMotionProvider provider = new SecondaryMotionProvider(context, new MapKeyValueStore());
        provider.addListener((source, point) -> points.add(point), null);
        // Sends two events whose third values are 0 and 5, with 10 emulated minutes after each;
        // the test expects these to yield a single point with values {0, 5}.
        for (float code : new float[] {0f, 5f}) {
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensorManager.getDefaultSensor(33171020))
                    .setTimestamp(SystemClock.elapsedRealtimeNanos())
                    .setValues(new float[] {1200f, 900f, code})
                    .build());
            ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        }
        // Cleared before the assertions; exactly one point is expected even after clearing.
        provider.clear();

        assertEquals(1, points.size());
        assertEquals(DataType.Motion.typeCode, points.get(0).typeCode);
        assertArrayEquals(new float[] {0, 5}, points.get(0).getValueArray(), 0f);
    }

    /** Starts the transition provider over the store, its play services played by the host. */
    private GmsActivityTransitionProvider startTransitions(MapKeyValueStore store,
            ActivityRecognitionHost host) {
        GmsActivityTransitionProvider provider = new GmsActivityTransitionProvider(context, store);
        // Swaps in the stub host so the provider's requests land in it.
        provider.activityClient = host;
        provider.addListener((source, point) -> points.add(point), null);
        // Lets the provider's registration run, so host.callback is set before any delivery.
        ShadowLooper.idleMainLooper();
        return provider;
    }

    /** Play services' delivery of the transitions to the provider's callback. */
    private void deliver(ActivityRecognitionHost host, ActivityTransitionEvent... events)
            throws Exception {
        Intent delivery = new Intent();
        // Packs the events as an ActivityTransitionResult under the extra key that the provider's
        // receiver reads.
        SafeParcelableSerializer.serializeToIntentExtra(
                new ActivityTransitionResult(Arrays.asList(events)), delivery,
                "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");
        // Fires the PendingIntent the provider registered, then idles so the resulting broadcast
        // is handled.
        host.callback.send(context, 0, delivery);
        ShadowLooper.idleMainLooper();
    }

    private static ActivityTransitionEvent enter(int activity) {
        // An ENTER event stamped with the current elapsed time in nanoseconds.
        return new ActivityTransitionEvent(activity, ActivityTransition.ACTIVITY_TRANSITION_ENTER,
                SystemClock.elapsedRealtimeNanos());
    }

    @Test
    public void activityTransitionsFromPlayServicesBecomeMotionSegments() throws Exception {
        // The providers' wall clock is the emulated one (instrumented package): start well past
        // its zero.
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        MapKeyValueStore store = new MapKeyValueStore();
        ActivityRecognitionHost host = new ActivityRecognitionHost();
        GmsActivityTransitionProvider provider = startTransitions(store, host);
        // Read after startup: the provider has stored its start time as the last motion time.
        long start = store.get("last_motion_time", 0L);

        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        // The walk begins 10 minutes after start; the run begins 20 minutes after that.
        long walkStart = SystemClock.elapsedRealtimeNanos();
        ShadowLooper.idleMainLooper(20, TimeUnit.MINUTES);
        long runStart = SystemClock.elapsedRealtimeNanos();
        deliver(host,
                new ActivityTransitionEvent(DetectedActivity.WALKING,
                        ActivityTransition.ACTIVITY_TRANSITION_ENTER, walkStart),
                new ActivityTransitionEvent(DetectedActivity.WALKING,
                        ActivityTransition.ACTIVITY_TRANSITION_EXIT, runStart),
                enter(DetectedActivity.RUNNING));
        provider.clear();
        ShadowLooper.idleMainLooper();

        // The test expects two points: a 10-minute segment from the stored start to the walk, with
        // values {-1, 1}, and the 20-minute walk itself, with values {1, 3}. The open run adds no
        // point.
        assertEquals(2, points.size());
        assertArrayEquals(new float[] {-1, 1}, points.get(0).getValueArray(), 0f);
        assertEquals(start, points.get(0).timeFrom);
        assertEquals(10 * 60 * 1000L, points.get(0).timeTo - start);
        assertArrayEquals(new float[] {1, 3}, points.get(1).getValueArray(), 0f);
        assertEquals(20 * 60 * 1000L, points.get(1).timeTo - points.get(1).timeFrom);
        // clear removed the transition updates, so the host no longer holds a callback.
        assertNull(host.callback);
    }

    /** The first transition after a restart that flushed nothing closes 15 minutes at most. */
    @Test
    public void firstTransitionAfterARestartHasTheRestartLimit() throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        MapKeyValueStore store = new MapKeyValueStore();
        ActivityRecognitionHost host = new ActivityRecognitionHost();
        // A first run stores its start as the last motion; 5 minutes on, sampling starts again.
        startTransitions(store, host).clear();
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        // The same store and host are reused, so the provider finds the last motion time the first
        // run stored five minutes earlier.
        startTransitions(store, host);
        ShadowLooper.idleMainLooper(20, TimeUnit.MINUTES);
        // This enter arrives 25 minutes after the stored last motion, beyond the 15-minute restart
        // limit, so the gap before it yields no point.
        deliver(host, enter(DetectedActivity.WALKING));
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        // Entering running ends the 10-minute walk, which becomes the one kept point.
        deliver(host, enter(DetectedActivity.RUNNING));

        // 25 minutes after the restart's last motion are dropped; the walk's 10 minutes are kept.
        assertEquals(1, points.size());
        assertArrayEquals(new float[] {1, 3}, points.get(0).getValueArray(), 0f);
    }
}
