/*
 * Seeds three heart-rate warnings at 40, 3 and 1 days ago. The test opens the heart-rate home
 * screen from its MAIN action, follows its warnings button to the list, and follows a list row to
 * its detail. Each warning is stored by the helper as a limit point, per-minute rate samples and a
 * warning point, so the averages shown come from stored samples. The detail's chart data is read
 * through reflection on HeartWarningView.
 */
package com.torsazo.ticwear.heartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.heartrate.data.view.HeartWarningView;
import com.torsazo.wear.health.aw.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HrWarningListTest {
    private Application app;

    @Before
    public void setUp() {
        app = HeartTestSupport.start();
    }

    @After
    public void tearDown() {
        HeartTestSupport.stop();
    }

    /**
     * Saves a point of the warning's own type, holding the limit, one millisecond before start. It
     * then saves one HeartRate sample per minute from start, and a HeartRateWarning point from the
     * first to the last sample with the type code as its value. The returned point carries the
     * rowId that the detail is opened with.
     */
    private static DataPoint warning(long start, int type, int limit, float... rates) {
        HeartTestSupport.save(DataType.from(type), start - 1, start - 1, limit);
        for (int i = 0; i < rates.length; i++) {
            long t = start + i * 60_000L;
            HeartTestSupport.save(DataType.HeartRate, t, t, rates[i]);
        }
        return HeartTestSupport.save(DataType.HeartRateWarning, start,
                start + (rates.length - 1) * 60_000L, type);
    }

    /**
     * The list, opened from the history, holds the last 30 days' warnings, newest first; a row opens its detail with the
     * type, the average over the limit, the date and the chart of the samples beyond it.
     */
    @Test
    public void listShowsTheMonthNewestFirstAndARowOpensItsDetail() throws Exception {
        long now = System.currentTimeMillis();
        // At 40 days this warning falls outside the 30-day window, which is why the list expects
        // two rows.
        warning(now - TimeUnit.DAYS.toMillis(40),
                DataType.HeartRateWarningFitnessUpperLimit.typeCode, 150, 160, 170);
        DataPoint older = warning(now - TimeUnit.DAYS.toMillis(3),
                DataType.HeartRateWarningFitnessUpperLimit.typeCode, 150, 160, 170, 140);
        DataPoint newer = warning(now - TimeUnit.DAYS.toMillis(1),
                DataType.HeartRateWarningRestLowerLimit.typeCode, 45, 40, 38, 50);

        // The history's "all warnings" button opens the list.
        Activity home = HeartTestSupport.launch(
                new Intent("com.torsazo.heartrate.action.MAIN")).get();
        home.findViewById(R.id.warning_more_today).performClick();
        Activity list = HeartTestSupport.launchStarted().get();
        HeartTestSupport.idle();
        RecyclerView rows = list.findViewById(R.id.warning_list);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // Row 0 is the warning from 1 day ago; its 39 is (40 + 38) / 2, the samples under the
        // lower limit 45, with 50 left out. Row 1's 165 is (160 + 170) / 2, the samples above 150,
        // with 140 left out.
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("39", text(first, R.id.hr_avg));
        assertEquals("Resting", text(first, R.id.type));
        assertEquals("165", text(rows.getLayoutManager().findViewByPosition(1), R.id.hr_avg));

        first.performClick();
        Activity detail = HeartTestSupport.launchStarted().get();
        HeartTestSupport.idle();
        assertEquals(newer.rowId, detail.getIntent().getIntExtra("warning_id", 0));
        assertEquals("39", text(detail.getWindow().getDecorView(), R.id.value));
        assertEquals("Resting", text(detail.getWindow().getDecorView(), R.id.type));
        assertEquals(new SimpleDateFormat("MM/dd").format(new Date(newer.timeTo)),
                text(detail.getWindow().getDecorView(), R.id.time));
        HeartWarningView chart = detail.findViewById(R.id.chart);
        Field rates = HeartWarningView.class.getDeclaredField("rates");
        rates.setAccessible(true);
        // The two chart samples are the rates beyond the limit, 40 and 38.
        assertEquals(2, ((List<?>) rates.get(chart)).size());
        // Distinct row ids let the warning_id check above tell the two warnings apart.
        assertTrue(older.rowId != newer.rowId);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
