/*
 * Runs the heart rate app's activity in Robolectric through HeartTestSupport, with a shadowed
 * heart rate sensor and permission. Each test launches HeartRateActivity by an intent and drives
 * it with sensor events, taps and stored points. It checks the monitor's live reading and its
 * messages when it cannot measure, the history built from one stored day, the zones placed for the
 * retail fallback age, and the settings page storing its switches and limit. Private view fields
 * are read by reflection, and settings rows are found by their text and clicked through their
 * nearest clickable ancestor.
 */
package com.torsazo.ticwear.heartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.DataStore;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.HeartRateLevel;
import com.torsazo.heartrate.data.view.HeartRateView;
import com.torsazo.heartrate.data.view.HeartWeekView;
import com.torsazo.ticwear.heartrate.settings.HeartRateSettingsFragment;
import com.torsazo.ticwear.heartrate.storage.HealthCommonStorage;
import com.torsazo.ticwear.health.TestHealthApplication;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.info.PrivacySettings;

import health.util.DayUtils;
import shared.common.wear.config.HealthSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HeartRateActivityTest {
    private static final String MAIN = "com.torsazo.heartrate.action.MAIN";

    private Application app;
    private SensorManager sensors;

    @Before
    public void setUp() {
        // Each test starts from HeartTestSupport.start and is undone by stop in tearDown, so the
        // tests share no running state.
        app = HeartTestSupport.start();
        sensors = app.getSystemService(SensorManager.class);
        PrivacySettings.getInstance(app).setEnabled("data_hrm", true);
        // The first-start flag is cleared so the activity opens straight to its pages.
        UiTrackers.getUiTracker(app).putBoolean("is_first_start", false);
    }

    @After
    public void tearDown() {
        HeartTestSupport.stop();
    }

    private void addSensorAndPermission() {
        // Without this sensor and the BODY_SENSORS grant the monitor cannot measure, which is the
        // case monitorSaysWhyItCannotMeasure checks before calling this.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE));
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        HeartTestSupport.bindHealthDataService(app);
    }

    private void sendHeartRate(float bpm) {
        // One high-accuracy event with the given bpm, stamped at the current uptime, is sent to
        // every registered listener.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_HEART_RATE))
                .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                .setValues(new float[] {bpm})
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .build());
        // Idling lets the event pass through the health data service to the screen before the
        // caller checks it.
        HeartTestSupport.idle();
    }

    /**
     * The monitor measures by itself: the sensor's events reach it through the health data
     * service and it shows their bpm and zone, then when the last stored reading was taken; a tap
     * on the heart measures again.
     */
    @Test
    public void monitorMeasuresFromTheSensorAndATapMeasuresAgain() {
        addSensorAndPermission();
        long fiveMinutesAgo = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(5);
        HeartTestSupport.save(DataType.HeartRate, fiveMinutesAgo, fiveMinutesAgo, 70);
        HeartRateActivity activity = HeartTestSupport.<HeartRateActivity>launch(
                new Intent(MAIN)).get();
        TextView value = activity.findViewById(R.id.heart_value);
        TextView level = activity.findViewById(R.id.heart_level);
        TextView state = activity.findViewById(R.id.heart_state);
        // A second on the main clock lets the monitor start measuring.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        HeartTestSupport.idle();
        assertTrue(state.getText().toString().startsWith("Measuring"));
        // 150 bpm must show as its value and fall in the Aerobic zone.
        sendHeartRate(150);
        assertEquals("150", value.getText().toString());
        assertEquals("Aerobic", level.getText().toString());

        // A minute on the measurement ends and the screen says when the last stored reading was.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        // After the minute, the state shows when the last stored reading was taken. The regex
        // accepts both "Just now" and a minute count, since the check does not fix which reading
        // is the last.
        HeartTestSupport.idle();
        assertTrue(state.getText().toString(),
                state.getText().toString().matches("Just now|\\d+ min ago"));
        // Tapping the heart icon must start a new measurement.
        activity.findViewById(R.id.heart_icon).performClick();
        HeartTestSupport.idle();
        assertTrue(state.getText().toString().startsWith("Measuring"));
    }

    /** Without a sensor, or while charging, a tap on the heart says why nothing is measured. */
    @Test
    public void monitorSaysWhyItCannotMeasure() {
        HeartRateActivity activity = HeartTestSupport.<HeartRateActivity>launch(
                new Intent(MAIN)).get();
        // The sensor is not added yet, so the launch itself shows the no-sensor toast.
        assertEquals("This watch has no heart rate sensor", ShadowToast.getTextOfLatestToast());

        addSensorAndPermission();
        // The sticky battery broadcast reports AC power, so the later tap shows the charging tip
        // instead of measuring.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        activity.findViewById(R.id.heart_icon).performClick();
        assertEquals(app.getString(R.string.heart_rate_test_tip),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * The history shows today's max, min and resting rate, the chart with steps, the zones, the
     * week and today's warnings from the stored points.
     */
    @Test
    @Config(application = TestHealthApplication.Watch.class)
    public void historyShowsTheStoredDay() throws Exception {
        // Signed in; the data store follows the account before the day's points are saved.
        Settings.Global.putString(app.getContentResolver(), "account.wwid", "wearer");
        // Idling lets the store switch to the signed-in account before any point is saved, so the
        // points land in that account's store.
        HeartTestSupport.idle();
        HealthSettings.get(app).setBackgroundTrackingEnabled(true);
        long now = System.currentTimeMillis();
        long dayStart = DayUtils.startOfDay(now).getTimeInMillis();
        // The time since midnight is split into tenths, and the readings sit at the first five
        // tenths; for example at 10:00 the step is one hour, so readings fall at 1:00 through
        // 5:00.
        long step = (now - dayStart) / 10;
        float[] rates = {62, 64, 130, 90, 66};
        for (int i = 0; i < rates.length; i++) {
            long t = dayStart + step * (i + 1);
            HeartTestSupport.save(DataType.HeartRate, t, t, rates[i]);
        }
        // At rest (still) through the first two readings, then walking.
        HeartTestSupport.save(DataType.Motion, dayStart + 1, dayStart + step * 2 + 1, 0, 1);
        // One step sample at the first reading gives the chart exactly one step entry.
        HeartTestSupport.save(DataType.DeltaStep, dayStart + step, dayStart + step, 500);
        long yesterday = dayStart - TimeUnit.HOURS.toMillis(12);
        // A reading from yesterday, with its own motion point, gives the week view data beyond
        // today.
        HeartTestSupport.save(DataType.HeartRate, yesterday, yesterday, 70);
        HeartTestSupport.save(DataType.Motion, yesterday - 1, yesterday + 1, 0, 1);
        // An exercise upper limit of 120 is stored at the start of the day.
        HeartTestSupport.save(DataType.HeartRateWarningFitnessUpperLimit, dayStart + 1,
                dayStart + 1, 120);
        // The warning spans the third reading, the 130 bpm one, and its value is the limit's type
        // code, so the warning row shows 130 as Exercise.
        HeartTestSupport.save(DataType.HeartRateWarning, dayStart + step * 3 - 1,
                dayStart + step * 3 + 1, DataType.HeartRateWarningFitnessUpperLimit.typeCode);

        // Opened from the launcher entry, the alias the application enables.
        HeartRateActivity activity = HeartTestSupport.<HeartRateActivity>launch(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClassName(app, "com.torsazo.ticwear.heartrate.AliasHeartRateActivity"))
                .get();
        // The launch is idled before reading so the screen shows the stored data.
        HeartTestSupport.idle();

        assertEquals("130", text(activity, R.id.heart_max_value));
        assertEquals("62", text(activity, R.id.heart_min_value));
        // The resting rate 63 is the mean of 62 and 64, the two readings inside the still motion
        // span.
        assertEquals("63", text(activity, R.id.heart_rest_value));
        HeartRateView chart = activity.findViewById(R.id.heart_chart);
        // The chart's private fields are read through the field helper, which finds only fields
        // declared on the view's own class.
        assertEquals(1, ((List<?>) field(chart, "steps")).size());
        assertFalse((Boolean) field(chart, "noData"));
        HeartWeekView week = activity.findViewById(R.id.heart_week);
        assertFalse((Boolean) field(week, "noData"));

        RecyclerView zones = activity.findViewById(R.id.heart_zone_percent);
        // The zone list is expected to have six rows.
        assertEquals(6, zones.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.warning_zone).getVisibility());
        RecyclerView warnings = activity.findViewById(R.id.warning_list);
        // Position 0 must already be laid out, or findViewByPosition gives null.
        View row = warnings.getLayoutManager().findViewByPosition(0);
        assertEquals("130", ((TextView) row.findViewById(R.id.hr_avg)).getText().toString());
        assertEquals("Exercise", ((TextView) row.findViewById(R.id.type)).getText().toString());
    }

    /** In retail mode the history's chart and week place the zones for the fallback age 25. */
    @Test
    public void retailHistoryPlacesTheZonesForTheFallbackAge() throws Exception {
        // Setting device_demo_mode to 1 puts the app in retail mode before launch.
        Settings.Global.putInt(app.getContentResolver(), "device_demo_mode", 1);
        HeartRateActivity activity = HeartTestSupport.<HeartRateActivity>launch(new Intent(MAIN)).get();
        assertEquals(25, field(activity.findViewById(R.id.heart_chart), "interval"));
        // The week's dangerous start rate must equal the level's start for DANGEROUS at age 25.
        assertEquals(HeartRateLevel.startHeartRateOf(HeartRateLevel.DANGEROUS, 25),
                field(activity.findViewById(R.id.heart_week), "dangerousStartRate"));
    }

    /**
     * The settings page (its own action), after a pause, turns 24-hour tracking on with the
     * resting warning row back in its place, stores the warning switch and a picked limit, and
     * shows them again when opened anew.
     */
    @Test
    public void settingsStoreTheWarningSwitchAndLimit() {
        addSensorAndPermission();
        // Tracking starts off so the first click can turn it on.
        HealthSettings.get(app).setBackgroundTrackingEnabled(false);
        org.robolectric.android.controller.ActivityController<HeartRateActivity> controller =
                HeartTestSupport.launch(new Intent("com.torsazo.heart.SETTINGS"));
        // The pause and resume come before the checks, so the page must stay open through them.
        HeartRateActivity activity = controller.pause().resume().get();
        // The settings action opens the pager on its second page, index 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        View page = settingsPage(activity);

        click(page, "24-hour tracking");
        assertTrue(HealthSettings.get(app).isBackgroundTrackingEnabled());
        View tracking = row(findText(page, "24-hour tracking"));
        ViewGroup rows = (ViewGroup) tracking.getParent();
        // The resting warning row must come right after the tracking row in the same parent.
        assertEquals(rows.indexOfChild(tracking) + 1,
                rows.indexOfChild(row(findText(page, "Resting heart rate warning"))));

        click(page, "Resting heart rate warning");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Turning the resting warning on needs the confirm dialog's positive button, and the main
        // looper is idled after it so the stored switch is up to date.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HealthSettings.get(app).isRestingWarningEnabled());

        click(page, "Upper limit: 120 bpm");
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker numbers = find(picker.getWindow().getDecorView(), NumberPicker.class);
        // The picker index 3 is expected to store 130 once its dialog's first button is clicked.
        numbers.setValue(3);
        find(picker.getWindow().getDecorView(), android.widget.Button.class).performClick();
        HeartTestSupport.idle();
        // The limit is read back from storage over all time.
        assertEquals(130, HealthCommonStorage.get().getRestUpperLimit(0, Long.MAX_VALUE));

        // The first activity is finished, and a fresh launch must read the stored limit back into
        // the row's text.
        activity.finish();
        HeartRateActivity again = HeartTestSupport.<HeartRateActivity>launch(
                new Intent("com.torsazo.heart.SETTINGS")).get();
        View settings = settingsPage(again);
        assertNotNull(findText(settings, "Upper limit: 130 bpm"));
    }

    private static String text(HeartRateActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses, and
        // setAccessible allows reading private fields.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static View row(View view) {
        // Climbs from the view, itself included, to the nearest ancestor with a click listener,
        // which is the row that takes the click.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void click(View root, String text) {
        View view = findText(root, text);
        // The text doubles as the failure message, so a missing row names the label it looked for.
        assertNotNull(text, view);
        row(view).performClick();
        // Idling runs what the click posted, such as showing a dialog, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View settingsPage(HeartRateActivity activity) {
        for (androidx.fragment.app.Fragment fragment
                : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HeartRateSettingsFragment) {
                return fragment.getView();
            }
        }
        // Fails the test when no settings fragment is among the activity's fragments.
        throw new AssertionError("No settings page");
    }

    private static TextView findText(View root, String text) {
        // Searches depth first, in child order, and returns the first TextView whose whole text
        // equals the given string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Returns the first view of the type in depth-first, child order, the root included; in
        // the picker dialog this is the first Button found.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
