package com.torsazo.ticwear.period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.torsazo.ticwear.period.data.pojo.PeriodCycle;
import com.torsazo.ticwear.period.storage.PeriodStorage;
import com.torsazo.wear.health.aw.R;

import health.common.android.app.util.PrefsStore;
import health.util.DayUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import wear.widget.picker.DateTimePickerDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
public class CycleFragmentTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        PrefsStore.open(app, "period_flag").putBoolean("has_user_info_input", true);
        PeriodTestSupport.startTracker(app);
    }

    /**
     * With nothing stored the page offers Record; a start 3 days ago and an end yesterday saved
     * from the record dialog (an end picked for an earlier start is dropped) make a 3-day period, so today is a safe day 6 days before the
     * fertile window, and the ring and the prediction follow.
     */
    @After
    public void tearDown() throws Exception {
        PeriodTestSupport.stopTracker();
    }

    @Test
    public void recordDialogSavesStartAndEndAndThePageFollows() throws Exception {
        MainActivity activity = PeriodTestSupport.<MainActivity>launch(app,
                new Intent("com.torsazo.period.action.MAIN")).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_empty_cycle).getVisibility());

        PeriodTestSupport.click(activity, R.id.btn_action_record);
        Dialog record = ShadowDialog.getLatestDialog();
        // An end picked before a later start is picked is dropped; the end is asked for again.
        pickDate(record, R.id.layout_start_date, -5);
        pickDate(record, R.id.layout_end_date, -4);
        pickDate(record, R.id.layout_start_date, -3);
        assertNotNull(PeriodTestSupport.findText(record.findViewById(R.id.layout_end_date),
                app.getString(R.string.period_record_date_unfinished)));
        pickDate(record, R.id.layout_end_date, -1);
        record.findViewById(R.id.btn_confirm).performClick();
        PeriodTestSupport.idle();

        View root = activity.getWindow().getDecorView();
        assertEquals(View.GONE, activity.findViewById(R.id.text_empty_cycle).getVisibility());
        assertNotNull(PeriodTestSupport.findText(root, "Safe days"));
        assertNotNull(PeriodTestSupport.findText(root, "Fertile window starts in 6 days"));

        PeriodCycle cycle = PeriodStorage.getInstance().getCurrentCycle();
        assertEquals(DayUtils.dayStartMillis(daysFromNow(-3).getTimeInMillis()),
                cycle.getStartTime());
        assertEquals(3, cycle.getMenstruationLength());
        assertEquals(28, cycle.getCycleLength());
    }

    /** In demo mode the page shows sample cycles, and a tap on it shows the next one. */
    @Test
    public void demoModeTapShowsTheNextSample() throws Exception {
        Settings.Global.putInt(app.getContentResolver(), "sysui_tuner_demo_on", 1);
        MainActivity activity = PeriodTestSupport.<MainActivity>launch(app,
                new Intent("com.torsazo.period.action.MAIN")).get();
        TextView title = activity.findViewById(R.id.text_title);
        String first = title.getText().toString();
        ((View) activity.findViewById(R.id.view_period_cycle).getParent()).performClick();
        PeriodTestSupport.idle();
        assertNotEquals(first, title.getText().toString());
    }

    /** Opens the date field's picker, picks the day and confirms. */
    private static void pickDate(Dialog record, int field, int days) {
        record.findViewById(field).performClick();
        DateTimePickerDialog picker = (DateTimePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = daysFromNow(days);
        picker.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        PeriodTestSupport.clickOk(picker);
    }

    private static Calendar daysFromNow(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar;
    }
}
