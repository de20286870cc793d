/*
 * Checks that band records synced through the MCU service end up in the health and fitness stores.
 * Each test packs records into a little-endian buffer and hands it to McuService. It wires the
 * bind intent to that service's binder and starts HealthSessionService with the sync command. Then
 * it drains the main looper and the BandDataSync worker. Afterwards it counts rows through the
 * content resolver and reads step and calorie points back from the data manager.
 */
package com.torsazo.ticwear.health.bg.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.HandlerThread;

import androidx.test.core.app.ApplicationProvider;

import com.torsazo.health.common.data.db.FitnessDbUris;
import com.torsazo.health.common.data.db.HealthDbUris;
import com.torsazo.health.common.data.pojo.ActivityType;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.ticwear.health.bg.HealthSessionService;
import com.torsazo.wear.info.PrivacySettings;
import com.torsazo.wear.mcu.McuService;

import fitness.base.data.common.store.DataManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BandDataSyncTest {
    /** One v1 band record: time (s), own steps, motion code, heart rate. */
    private static void record(ByteBuffer out, long seconds, int steps, MotionType motion, int bpm) {
        // Steps take the low 19 bits and the motion code sits from bit 19 up, so both fit in three
        // bytes; steps must stay below 524288 or they spill into the motion bits.
        int packed = steps | motion.typeCode << 19;
        // Each record is 8 bytes: a 4-byte time in seconds, the three low bytes of the packed
        // value in little-endian order, and one byte of heart rate. This is why buffers are sized
        // as records times 8.
        out.putInt((int) seconds).put((byte) packed).put((byte) (packed >> 8))
                .put((byte) (packed >> 16)).put((byte) bpm);
    }

    private static int count(Context context, Uri uri, String selection) {
        // try-with-resources closes the cursor; a null cursor from the query would throw here.
        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null)) {
            return cursor.getCount();
        }
    }

    private final Application context = ApplicationProvider.getApplicationContext();
    /**
     * Three hours before now, in seconds, so the 150 minutes of records all lie in the past.
     */
    private final long t0 = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - 3 * 3600;

    /** The band's records in its buffer, synced by the session service when asked to. */
    private void sync(ByteBuffer band) {
        PrivacySettings privacy = PrivacySettings.getInstance(context);
        privacy.setEnabled("data_step", true);
        privacy.setEnabled("data_hrm", true);
        privacy.setEnabled("data_motion", true);
        // The band bytes are stored first, so the service has data to hand out when the session
        // service asks.
        McuService.storeBandData(context, band.array(), 1);
        Intent bindMcu = new Intent("com.torsazo.wear.action.BIND_MCU").setPackage(context.getPackageName());
        // Robolectric resolves the BIND_MCU intent to the real McuService binder, so the session
        // service's bindService connects within the test.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bindMcu,
                new ComponentName(context, McuService.class),
                Robolectric.buildService(McuService.class).create().get().onBind(bindMcu));
        // Starts the session service with the band sync command, as if it had been sent that
        // command.
        Robolectric.buildService(HealthSessionService.class,
                new Intent().putExtra("service_command", "command_sync_band_data"))
                .create().startCommand(0, 1);
        // The main looper runs first to deliver the binding and the posted work. Then every thread
        // named BandDataSync is drained, and last the main clock moves ten seconds so delayed
        // follow-ups also run.
        ShadowLooper.idleMainLooper();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("BandDataSync".equals(thread.getName())) {
                shadowOf(((HandlerThread) thread).getLooper()).idle();
            }
        }
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    }

    @Test
    public void bandRecordsBecomeHeartRatesSleepSportAndSteps() {
        // Nine records of 8 bytes; the buffer must be exactly full, since its whole backing array
        // is stored.
        ByteBuffer band = ByteBuffer.allocate(9 * 8).order(ByteOrder.LITTLE_ENDIAN);
        // A night: light, deep, light sleep, then awake for over 30 minutes.
        record(band, t0, 0, MotionType.LightSleep, 55);
        record(band, t0 + 40 * 60, 0, MotionType.DeepSleep, 50);
        record(band, t0 + 70 * 60, 0, MotionType.LightSleep, 52);
        record(band, t0 + 75 * 60, 0, MotionType.Awake, 60);
        record(band, t0 + 110 * 60, 0, MotionType.Awake, 62);
        // A walk, then still for over 5 minutes.
        record(band, t0 + 120 * 60, 0, MotionType.Walk, 90);
        record(band, t0 + 130 * 60, 1000, MotionType.Walk, 100);
        record(band, t0 + 140 * 60, 900, MotionType.Static, 80);
        record(band, t0 + 150 * 60, 10, MotionType.Static, 70);
        sync(band);

        // Every record carries a heart rate, so nine heart rate points are expected.
        assertEquals(9, count(context, HealthDbUris.DATA_POINT_URI, "type=" + DataType.HeartRate.typeCode));
        // The light, deep and light sleep followed by more than 30 awake minutes close into one
        // sleep session.
        assertEquals(1, count(context, HealthDbUris.DATA_SESSION_URI, "type=" + ActivityType.AutoSleep.typeCode));
        assertEquals(3, count(context, HealthDbUris.DATA_POINT_URI, "type=" + DataType.Motion.typeCode));
        assertEquals(1, count(context, FitnessDbUris.DATA_SESSION_URI, "type=" + ActivityType.OutdoorWalk.typeCode));
        // Three step points are expected, one per record that carries steps: 1000, 900 and 10.
        assertEquals(3, count(context, FitnessDbUris.DATA_POINT_URI, "type=" + DataType.Step.typeCode));
        // The steps come back through the health flow into the store as the session's own.
        float steps = 0;
        for (com.torsazo.health.common.data.db.DataPoint point : DataManager.getInstance()
                .query(DataType.DeltaStep, 0, Long.MAX_VALUE)) {
            steps += point.getFirstValue();
        }
        // 1000 + 900 + 10 = 1910 steps read back as DeltaStep.
        assertEquals(1910f, steps, 0f);
        // Each of the three step samples with steps gets its calories, the first one too.
        assertEquals(3, DataManager.getInstance().query(DataType.DeltaCalorie, 0, Long.MAX_VALUE).size());
        // The band is emptied.
        assertEquals(0, new java.io.File(context.getFilesDir(), "mcu_band_data").length());
    }

    /** Band data that starts in a walk: its steps span from the first record, none from 1970. */
    @Test
    public void bandDataStartingInAWalkStoresNoStepsBeforeItsFirstRecord() {
        // Four records of 8 bytes, with the first one already in a walk.
        ByteBuffer band = ByteBuffer.allocate(4 * 8).order(ByteOrder.LITTLE_ENDIAN);
        record(band, t0, 0, MotionType.Walk, 90);
        record(band, t0 + 10 * 60, 1000, MotionType.Walk, 100);
        record(band, t0 + 20 * 60, 900, MotionType.Static, 80);
        record(band, t0 + 30 * 60, 10, MotionType.Static, 70);
        sync(band);

        // Here only two step points are expected.
        assertEquals(2, count(context, FitnessDbUris.DATA_POINT_URI, "type=" + DataType.Step.typeCode));
        // No fitness point may start at time 0: the walk's steps begin at its first record.
        assertEquals(0, count(context, FitnessDbUris.DATA_POINT_URI, "time_from=0"));
    }
}
