/*
 * Drives MainActivity through its first-run setup flow, then checks what the answers leave in
 * preferences and in the DataStore. It also checks that a launch after setup goes straight to the
 * main pager. setUp turns the tracker on first, because PeriodTestSupport's launch, click and
 * clickOk all wait on the period storage's worker, and tearDown stops that worker again. Screens
 * are recognised by their visible text, and dialogs are reached as ShadowDialog's latest dialog.
 */
package com.torsazo.ticwear.period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;

import androidx.test.core.app.ApplicationProvider;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.DataStore;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.PeriodEvent;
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

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import wear.widget.picker.DateTimePickerDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        PeriodTestSupport.startTracker(app);
    }

    /**
     * The first start walks welcome, last start (picked), period length (unknown: the default),
     * cycle length (picked) and the notice, then stores what was entered and shows the pager.
     */
    @After
    public void tearDown() throws Exception {
        PeriodTestSupport.stopTracker();
    }

    @Test
    public void firstStartWalksTheFlowAndStoresTheAnswers() throws Exception {
        MainActivity activity = PeriodTestSupport.<MainActivity>launch(app,
                new Intent("com.torsazo.period.action.MAIN")).get();
        assertShown(activity, "Answer 3 short questions to set up your cycle.");
        // No tap is made here: letting 3 seconds of main-looper time pass is what moves the
        // welcome screen on to the first question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertShown(activity, "When did your last period start?");
        PeriodTestSupport.click(activity, R.id.btn_group_positive);
        // The positive button opened a date picker, so the latest dialog is that picker, set to 10
        // days ago before OK.
        DateTimePickerDialog datePicker = (DateTimePickerDialog) ShadowDialog.getLatestDialog();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -10);
        datePicker.getDatePicker().updateDate(start.get(Calendar.YEAR),
                start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        PeriodTestSupport.clickOk(datePicker);

        assertShown(activity, "2/3");
        // The negative answer means the length is unknown, which brings a notice naming the 5-day
        // default that still needs a positive tap.
        PeriodTestSupport.click(activity, R.id.btn_group_negative);
        assertShown(activity, "No problem. 5 days, the usual period length, will be used until "
                + "you record your periods.");
        PeriodTestSupport.click(activity, R.id.btn_group_positive);

        assertShown(activity, "3/3");
        PeriodTestSupport.click(activity, R.id.btn_group_positive);
        // The cycle dialog's NumberPicker is found by walking the dialog's view tree; 30 is chosen
        // so it differs from the preset 28.
        android.app.Dialog numberDialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = findPicker(numberDialog.getWindow().getDecorView());
        assertEquals(28, picker.getValue());
        assertEquals(20, picker.getMinValue());
        assertEquals(60, picker.getMaxValue());
        picker.setValue(30);
        PeriodTestSupport.clickOk(numberDialog);

        assertShown(activity, "Please note");
        PeriodTestSupport.click(activity, R.id.btn_group_positive);

        assertNotNull(activity.findViewById(R.id.view_pager));
        assertTrue(PrefsStore.open(activity, "period_flag")
                .getBoolean("has_user_info_input", false));
        DataStore store = new DataStore();
        List<DataPoint> events = store.query(DataType.PeriodEvent, 0, Long.MAX_VALUE);
        assertEquals(2, events.size());
        assertEquals(PeriodEvent.PeriodStart.typeCode, (int) DataPoint.firstValueOf(events.get(0)));
        // Only the day is compared, since the picker changes the date while the Calendar keeps the
        // current time of day.
        assertTrue(DayUtils.isSameDay(start.getTimeInMillis(), events.get(0).timeTo));
        // More than 5 + 3 days have passed, so the period's end is stored too.
        assertEquals(PeriodEvent.PeriodEnd.typeCode, (int) DataPoint.firstValueOf(events.get(1)));
        // With a start stored at time T, the end lands at T + 4 days + 1 ms, so the 5 default days
        // are the start day plus 4 more.
        assertEquals(events.get(0).timeTo + TimeUnit.DAYS.toMillis(4) + 1, events.get(1).timeTo);
        // latest reads the last stored point, so the picked 30 and the default 5 are checked even
        // if other values of the type were stored earlier.
        assertEquals(5, latest(store, DataType.PeriodMenstruationLength));
        assertEquals(30, latest(store, DataType.PeriodCycleLength));
    }

    @Test
    public void laterStartShowsTheMainPager() throws Exception {
        PrefsStore.open(app, "period_flag").putBoolean("has_user_info_input", true);
        // A launcher intent names no class; launch resolves it through the manifest to a period
        // activity.
        MainActivity activity = PeriodTestSupport.<MainActivity>launch(app,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(app.getPackageName())).get();
        assertNotNull(activity.findViewById(R.id.view_pager));
        // The page counter belongs to the setup flow, so its absence shows the flow was skipped.
        assertNull(activity.findViewById(R.id.text_page_count));
    }

    private static void assertShown(MainActivity activity, String text) {
        // The searched text doubles as the failure message, and only a shown view with exactly
        // that text counts.
        assertNotNull(text, PeriodTestSupport.findText(activity.getWindow().getDecorView(), text));
    }

    private static int latest(DataStore store, DataType type) {
        List<DataPoint> points = store.query(type, 0, Long.MAX_VALUE);
        // An empty result makes get(-1) throw, so a type with no points fails the test rather than
        // yielding a value.
        return (int) DataPoint.firstValueOf(points.get(points.size() - 1));
    }

    /**
     * Depth-first search that returns the first NumberPicker met, or null if the tree has none.
     */
    private static NumberPicker findPicker(android.view.View root) {
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                NumberPicker found = findPicker(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
