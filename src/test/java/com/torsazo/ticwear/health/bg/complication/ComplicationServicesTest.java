/*
 * Saves one minute of step, distance and calorie deltas and a twenty-minute walking motion span.
 * It then asks each complication provider for a data type the way a watch face does and reads the
 * answer back by complication id. The checks cover the step ring capped at the goal, active hours,
 * exercise minutes, and distance in metric and imperial units chosen by a global setting. They
 * also cover calories as text and as an icon, no data for an unsupported type, and the tap target
 * switching to the retail screen in demo mode.
 */
package com.torsazo.ticwear.health.bg.complication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.provider.Settings;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;

import androidx.test.core.app.ApplicationProvider;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.ticwear.health.HealthActivity;
import com.torsazo.ticwear.health.RetailModeActivity;

import fitness.base.data.common.store.DataManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ComplicationServicesTest {
    private final Application context = ApplicationProvider.getApplicationContext();
    /**
     * Each request takes a fresh complication id, so an answer left from an earlier request can
     * never be read back by mistake.
     */
    private int nextId = 1;

    /**
     * Saves a point spanning from to to with a single value into the shared DataManager instance
     * that every provider reads.
     */
    private static void save(DataType type, long from, long to, float value) {
        DataPoint point = new DataPoint(type, from, to);
        point.setValues(value);
        DataManager.getInstance().save(point);
    }

    /** Asks the provider for the type, as a watch face does, and returns its answer. */
    private ComplicationData request(Class<? extends Service> provider, int type) {
        // create and startCommand run the provider on the update request. Its answer is then
        // looked up under the same id that was put in the request.
        int id = nextId++;
        Intent request = new Intent(ComplicationProviderService.ACTION_COMPLICATION_UPDATE_REQUEST)
                .putExtra(ComplicationProviderService.EXTRA_COMPLICATION_ID, id)
                .putExtra(ComplicationProviderService.EXTRA_COMPLICATION_DATA_TYPE, type);
        Robolectric.buildService(provider, request).create().startCommand(0, id);
        return ComplicationManager.getComplicationData(id);
    }

    /**
     * Reads the component of the intent saved inside the complication's tap PendingIntent.
     */
    private String tapTarget(ComplicationData data) {
        return shadowOf(data.getTapAction()).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void providersAnswerEachTypeFromTodaysSummary() {
        long now = System.currentTimeMillis();
        long minute = TimeUnit.MINUTES.toMillis(1);
        save(DataType.DeltaStep, now - 2 * minute, now - minute, 12000);
        save(DataType.DeltaDistance, now - 2 * minute, now - minute, 1500);
        save(DataType.DeltaCalorie, now - 2 * minute, now - minute, 300);
        // The walk spans now - 21 min to now - 1 min, which is 20 minutes, the figure the exercise
        // provider must show.
        save(DataType.Motion, now - 21 * minute, now - minute, MotionType.Walk.typeCode);
        // Lets any work posted by the saves run before the providers read today's summary.
        ShadowLooper.idleMainLooper();

        ComplicationData steps = request(StepComplicationService.class, ComplicationData.TYPE_RANGED_VALUE);
        // Past the goal the ring stays full.
        assertEquals(10000f, steps.getValue(), 0f);
        assertEquals(10000f, steps.getMaxValue(), 0f);
        assertEquals("12000", steps.getShortText().toString());
        assertEquals(HealthActivity.class.getName(), tapTarget(steps));
        assertEquals("1 active hours",
                request(ActiveComplicationService.class, ComplicationData.TYPE_LONG_TEXT).getLongText().toString());
        assertEquals("20", request(ExerciseComplicationService.class, ComplicationData.TYPE_SHORT_TEXT)
                .getShortText().toString());
        Settings.Global.putString(context.getContentResolver(), "settings.unit", "metric");
        // 1500 m is shown as 1.50 km. In imperial units, 1500 / 1609.344 ≈ 0.93, shown as 0.9 mi.
        assertEquals("1.50 km walked", request(DistanceComplicationService.class,
                ComplicationData.TYPE_LONG_TEXT).getLongText().toString());
        Settings.Global.putString(context.getContentResolver(), "settings.unit", "imperial");
        assertEquals("0.9 mi", request(DistanceComplicationService.class,
                ComplicationData.TYPE_SHORT_TEXT).getShortText().toString());
        assertEquals("300 kcal", request(CalorieComplicationService.class,
                ComplicationData.TYPE_SHORT_TEXT).getShortText().toString());
        assertNotNull(request(CalorieComplicationService.class, ComplicationData.TYPE_ICON).getIcon());
        // A single value has no range.
        assertNull(request(CalorieComplicationService.class, ComplicationData.TYPE_RANGED_VALUE));

        // In retail mode a tap opens the retail overview.
        Settings.Global.putInt(context.getContentResolver(), "device_demo_mode", 1);
        assertEquals(RetailModeActivity.class.getName(),
                tapTarget(request(StepComplicationService.class, ComplicationData.TYPE_SHORT_TEXT)));
    }
}
