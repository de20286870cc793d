/*
 * Follows a resting upper-limit heart-rate warning screen from start to close. The first test
 * launches it with a rate count and sum, then checks the average, vibration and live notification.
 * It ends the warning with the permission-guarded finish broadcast and checks the stored warning
 * point and the completed-warning notice that links to its detail. The second test reopens the
 * screen from the live notification's saved intent and closes it with a heart-rate sensor reading
 * under the limit. Notifications are found by id and by the warning_notify tag.
 */
package com.torsazo.ticwear.heartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.DataStore;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.wear.health.aw.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HrWarningTest {
    /**
     * Type code of the resting upper-limit warning; it is passed to launchWarning and expected
     * back as the stored warning's value.
     */
    private static final int REST_UPPER = DataType.HeartRateWarningRestUpperLimit.typeCode;

    private Application app;
    private long start;

    @Before
    public void setUp() {
        app = HeartTestSupport.start();
        // Ten minutes back leaves room for three per-minute samples to end before now.
        start = System.currentTimeMillis() - 10 * 60_000L;
    }

    @After
    public void tearDown() {
        HeartTestSupport.stop();
    }

    /**
     * A resting warning as MotionController starts it: the average against the limit, vibration,
     * the live notification; the finish broadcast closes it, and the closed warning is stored and
     * becomes a completed-warning notice that opens its detail.
     */
    @Test
    public void restWarningShowsAverageUntilFinishedThenIsStoredAndNoticed() {
        // The limit point at start holds 100, the value that the description and the notice text
        // quote.
        HeartTestSupport.save(DataType.HeartRateWarningRestUpperLimit, start, start, 100);
        for (int i = 0; i < 3; i++) {
            // Rates 105, 110 and 115 at minutes 0, 1 and 2; end is the last sample's time.
            HeartTestSupport.save(DataType.HeartRate, start + i * 60_000L, start + i * 60_000L,
                    105 + 5 * i);
        }
        long end = start + 2 * 60_000L;

        // 3 and 330 match the sample count and the sum 105 + 110 + 115, and the screen shows 330 /
        // 3 = 110.
        HrWarningActivity.launchWarning(app, REST_UPPER, start, end, 3, 330);
        ActivityController<HrWarningActivity> controller = HeartTestSupport.launchStarted();
        HrWarningActivity activity = controller.get();

        assertEquals("110", text(activity.findViewById(R.id.value)));
        assertTrue(text(activity.findViewById(R.id.description)).contains("100"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.avg).getVisibility());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Id 4000 is the live warning notification while the screen is up.
        assertNotNull(notification(notifications, 4000));

        // Only receivers holding the heart-rate permission get this broadcast, and start_time
        // names the warning to finish.
        app.sendBroadcast(new Intent("com.torsazo.wear.action.HR_WARNING_FINISH")
                        .putExtra("start_time", start),
                "com.torsazo.ticwear.permission.HEART_RATE");
        HeartTestSupport.idle();
        assertTrue(activity.isFinishing());

        // The stored warning and the notice are checked only after the screen is destroyed and the
        // workers are drained.
        controller.pause().stop().destroy();
        HeartTestSupport.idle();
        assertNull(notification(notifications, 4000));
        List<DataPoint> warnings = new DataStore().queryPoints(null, DataType.HeartRateWarning,
                start, end);
        assertEquals(1, warnings.size());
        // The warning point's first value is the type code, not a rate.
        assertEquals(REST_UPPER, (int) warnings.get(0).getFirstValue());

        // Id 4002 is the completed-warning notice; its content intent opens the detail with the
        // stored point's rowId.
        StatusBarNotification notice = notification(notifications, 4002);
        assertNotNull(notice);
        Intent detail = shadowOf(notice.getNotification().contentIntent).getSavedIntent();
        assertEquals(HrWarningDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(warnings.get(0).rowId, detail.getIntExtra("warning_id", 0));
        assertEquals("Your resting heart rate went above 100 bpm",
                notice.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)
                        .toString());
    }

    /**
     * The live notification reopens a resting warning with its average (no division by zero);
     * the screen closes when the heart-rate sensor reads a rate back inside the limit.
     */
    @Test
    public void warningReopenedFromNotificationClosesWhenRateIsBackInLimit() {
        HeartTestSupport.save(DataType.HeartRateWarningRestUpperLimit, start, start, 100);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE));
        // Rebinding builds a new HDS after the heart-rate sensor exists, so the bound service is
        // created with that sensor registered.
        HeartTestSupport.bindHealthDataService(app);
        // Start and end are the same instant; count 2 and sum 240 give the 240 / 2 = 120 shown on
        // reopening.
        HrWarningActivity.launchWarning(app, REST_UPPER, start, start, 2, 240);
        ActivityController<HrWarningActivity> first = HeartTestSupport.launchStarted();
        StatusBarNotification live = notification(
                app.getSystemService(NotificationManager.class), 4000);
        // The first screen is destroyed before reopening, so the second instance rebuilds its
        // average from what the notification's intent carries.
        first.pause().stop().destroy();
        HeartTestSupport.idle();

        Intent reopen = shadowOf(live.getNotification().contentIntent).getSavedIntent();
        HrWarningActivity activity = HeartTestSupport.<HrWarningActivity>launch(reopen).get();
        assertEquals("120", text(activity.findViewById(R.id.value)));
        assertFalse(activity.isFinishing());

        // 80 bpm is under the limit of 100, and the test expects this reading to close the screen.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_HEART_RATE))
                .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                .setValues(new float[] {80})
                .build());
        HeartTestSupport.idle();
        assertTrue(activity.isFinishing());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Returns null when no active notification has both the id and the tag, which the assertNull
     * after teardown relies on.
     */
    private static StatusBarNotification notification(NotificationManager manager, int id) {
        for (StatusBarNotification n : manager.getActiveNotifications()) {
            if (n.getId() == id && "warning_notify".equals(n.getTag())) {
                return n;
            }
        }
        return null;
    }
}
