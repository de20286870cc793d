/*
 * Checks that HealthViewModel feeds the screens from the stores, and that the goal push reaches a
 * connected phone. The test saves steps, heart rates, a sleep session with its motion points, two
 * moods and a step goal. It then subscribes the model and settles the storage worker and main
 * looper before reading each subject's current value. A node-change broadcast makes a phone appear
 * for the push, and the logs show the send. A second test checks the retail model's fixed sample
 * day.
 */
package com.torsazo.ticwear.health.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;

import androidx.test.core.app.ApplicationProvider;

import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.DataSession;
import com.torsazo.health.common.data.db.HealthDbUris;
import com.torsazo.health.common.data.pojo.ActivityType;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MoodType;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.sleep.data.pojo.SleepRecord;
import com.torsazo.ticwear.health.data.HealthCommonStorage;
import com.torsazo.ticwear.health.data.HealthPushManager;
import com.torsazo.ticwear.health.utils.HealthPreferences;
import com.torsazo.wear.msgproxy.MessageProxyClient;
import com.torsazo.wear.msgproxy.MessageProxyListener;

import fitness.base.data.common.store.DataManager;
import health.lifecycle.Subscribers;
import lib.core.app.common.observable.Subject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HealthViewModelTest {
    private static DataPoint point(DataType type, long from, long to, float value) {
        DataPoint point = new DataPoint(type, from, to);
        point.setValues(value);
        // Returns the saved point from the data manager, so callers can use what was stored.
        return DataManager.getInstance().save(point);
    }

    private static <T> T valueOf(Subject<T> subject) {
        Object[] value = new Object[1];
        // Subscribes and clears at once, so a value is only captured if the subject delivers it
        // during the subscribe call; otherwise the helper returns null.
        Subscribers.subscribe(subject, v -> value[0] = v).clear();
        @SuppressWarnings("unchecked") T result = (T) value[0];
        return result;
    }

    /** Lets the storage's worker load, then the main thread publish. */
    private static void settle() {
        // The main looper runs first so requests reach the worker, then the worker is drained,
        // then the main looper publishes the results.
        ShadowLooper.idleMainLooper();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads of other tests' sandboxes live on under the same name.
            if ("HealthCommonWorker".equals(thread.getName()) && thread instanceof HandlerThread) {
                shadowOf(((HandlerThread) thread).getLooper()).idle();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static void phoneConnected(Context context, String... nodes) {
        // Delivers a node-change broadcast straight to the listener; passing no nodes reports that
        // no phone is connected.
        new MessageProxyListener().onReceive(context,
                new Intent(MessageProxyListener.ACTION_NODES_CHANGED)
                        .putExtra(MessageProxyListener.EXTRA_NODE_IDS, nodes));
    }

    @Test
    public void screensGetTodaysDataGoalHeartRateMoodAndSleepFromTheStore() {
        Context context = ApplicationProvider.getApplicationContext();
        long now = System.currentTimeMillis();
        long minute = TimeUnit.MINUTES.toMillis(1);
        point(DataType.DeltaStep, now - 2 * minute, now - minute, 500);
        // Two heart rate readings, 70 three minutes ago and 80 one minute ago; the screen must
        // show the later 80.
        point(DataType.HeartRate, now - 3 * minute, now - 3 * minute, 70);
        point(DataType.HeartRate, now - minute, now - minute, 80);
        // The session runs from 20 minutes ago to one minute ago, 19 minutes in bed, and gets a
        // fixed id before being inserted through the content provider.
        DataSession night = new DataSession(ActivityType.AutoSleep, now - 20 * minute, now - minute);
        night.sessionId = "night";
        ContentUtils.bulkInsert(HealthDbUris.DATA_SESSION_URI, DataSession.class,
                Collections.singletonList(night));
        // Light sleep for the first ten minutes of the night, then deep sleep to its end, giving
        // the first segment a change to DeepSleep.
        point(DataType.Motion, now - 20 * minute, now - 10 * minute, MotionType.LightSleep.typeCode);
        point(DataType.Motion, now - 10 * minute, now - minute, MotionType.DeepSleep.typeCode);
        HealthCommonStorage.getInstance().saveMood(MoodType.Smile);
        // Two moods are saved, but only the later Sad is expected in the list.
        HealthCommonStorage.getInstance().saveMood(MoodType.Sad);
        HealthPreferences.getInstance(context).setStepGoal(8000);

        HealthViewModel model = new HealthViewModel(context);
        // The store is only read after subscribe, so settle must follow before any value is taken.
        model.subscribe();
        settle();

        assertEquals(500, valueOf(model.getDailyData()).getTotal(DataType.Step));
        assertEquals(8000, valueOf(model.getGoal()).stepGoal);
        assertEquals(80, valueOf(model.getHeartRate()).heartRate);
        List<MoodRecord> moods = valueOf(model.getMoods());
        assertEquals(1, moods.size());
        assertEquals(MoodType.Sad, moods.get(0).type);
        Collection<SleepRecord> nights = valueOf(model.getSleepRecords());
        SleepRecord record = nights.iterator().next();
        assertEquals(19 * minute, record.getDuration(SleepRecord.TimeType.InBed));
        // The first segment is the light sleep, and its next state is the deep sleep that follows
        // it.
        assertEquals(MotionType.DeepSleep, record.getSegments().get(0).next);

        // The goal and today's steps go to the phone when one is connected.
        phoneConnected(context, "phone");
        // The phone is announced before the client connects, so a node is present when the goal is
        // pushed.
        MessageProxyClient.getInstance().connect();
        HealthPushManager.getInstance().pushGoalToPhone();
        // The empty node list disconnects the phone again after the push.
        phoneConnected(context);
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The send is found through the log, which is checked message by message for the push
            // path.
            sent |= item.msg.startsWith("send /health/cmd_new_wear_push_to_phone");
        }
        assertTrue(sent);
        model.unsubscribe();
    }

    @Test
    public void retailModelShowsItsSampleDay() {
        MockHealthViewModel model = new MockHealthViewModel(ApplicationProvider.getApplicationContext());
        model.subscribe();
        // The retail model needs no stored data and is checked right after subscribing, without
        // settle.
        assertEquals(6000, valueOf(model.getDailyData()).getTotal(DataType.Step));
        // The sample step series adds up to the sample total.
        float steps = 0;
        android.util.SparseArray<Float> series = valueOf(model.getDailyData()).getValues(DataType.Step);
        for (int i = 0; i < series.size(); i++) {
            steps += series.valueAt(i);
        }
        assertEquals(6000f, steps, 0f);
        // 390 minutes is six and a half hours in bed for the sample night.
        assertEquals(TimeUnit.MINUTES.toMillis(390),
                valueOf(model.getSleepRecords()).iterator().next().getDuration(SleepRecord.TimeType.InBed));
    }
}
