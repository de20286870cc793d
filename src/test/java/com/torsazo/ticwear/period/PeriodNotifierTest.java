/*
 * Checks the period reminders, the start one under id 20001 and the end one under id 20002. setUp
 * marks setup as done, starts the tracker and records a past period through the storage singleton,
 * so a start reminder exists when each test begins. addEvent and recompute go through the same
 * singleton and then wait for its worker and the main looper. A reminder is therefore posted, or
 * known to be absent, by the next assertion.
 */
package com.torsazo.ticwear.period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.torsazo.health.common.data.pojo.PeriodEvent;
import com.torsazo.ticwear.period.data.pojo.PeriodEventRecord;
import com.torsazo.ticwear.period.storage.PeriodStorage;
import com.torsazo.wear.health.aw.R;

import health.common.android.app.util.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
public class PeriodNotifierTest {

    private Application app;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // With the flag set, launching MAIN shows the pager instead of the setup flow.
        PrefsStore.open(app, "period_flag").putBoolean("has_user_info_input", true);
        manager = app.getSystemService(NotificationManager.class);
        notifications = shadowOf(manager);
        PeriodTestSupport.startTracker(app);
        // A 5-day period that started 28 days ago: the next one is due today. The end goes in
        // first, so no end reminder comes for that old period.
        addEvent(PeriodEvent.PeriodEnd, -24);
        addEvent(PeriodEvent.PeriodStart, -28);
    }

    /**
     * The due start is announced once (a tap opens MainActivity); once a start is recorded, the
     * end is announced once on the period's predicted last day.
     */
    @After
    public void tearDown() throws Exception {
        PeriodTestSupport.stopTracker();
    }

    @Test
    public void startAndEndAreAnnouncedOnceEach() throws Exception {
        Notification start = notifications.getNotification(20001);
        assertNotNull(start);
        assertEquals("Your period may start today. Tap to record the start.",
                start.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        start.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(20001, tap.getIntExtra("notification_id", -1));

        // Clearing all notifications and recomputing with no new data shows the start reminder is
        // not posted a second time.
        manager.cancelAll();
        recompute();
        assertNull(notifications.getNotification(20001));

        // A start 4 days ago with the 5-day length makes today its fifth and predicted last day,
        // days -4 to 0.
        addEvent(PeriodEvent.PeriodStart, -4);
        assertNull(notifications.getNotification(20001));
        assertNotNull(notifications.getNotification(20002));
        manager.cancelAll();
        recompute();
        assertNull(notifications.getNotification(20002));
    }

    /** Turning the start switch off on the settings page takes the start reminder away. */
    @Test
    public void settingsSwitchTurnsTheStartReminderOff() throws Exception {
        assertNotNull(notifications.getNotification(20001));
        MainActivity activity = PeriodTestSupport.<MainActivity>launch(app,
                new Intent("com.torsazo.period.action.MAIN")).get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        PeriodTestSupport.idle();

        // The label's grandparent is taken as the clickable row, so this depends on the row's view
        // nesting.
        View row = (View) PeriodTestSupport.findText(activity.getWindow().getDecorView(),
                "Period start").getParent().getParent();
        row.performClick();
        PeriodTestSupport.idle();

        // The default of true makes a missing key fail, so the switch must have written false.
        assertEquals(false, app.getSharedPreferences("period_settings", 0)
                .getBoolean("notify_period_start", true));
        // The reminder already posted is taken down too, not only future ones.
        assertNull(notifications.getNotification(20001));
    }

    private static void addEvent(PeriodEvent event, int days) {
        PeriodStorage.getInstance().addPeriodEvent(new PeriodEventRecord(
                System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days), event));
        PeriodTestSupport.idle();
    }

    private static void recompute() {
        PeriodStorage.getInstance().updatePrediction();
        PeriodTestSupport.idle();
    }
}
