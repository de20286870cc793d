/*
 * Opens the health app's single-screen activities one by one through UiTestSupport and checks
 * their effects in storage, preferences, notifications and started intents. A mood picked on
 * MoodSelectActivity is saved for today and shows on the open home. In demo mode,
 * RetailModeActivity shows the demo day and finishes when paused. The celebration animation plays
 * and its tap opens HealthActivity, and DismissionActivity disables and clears the reminder. The
 * QR screen closes after about 40 s, a flag row toggles its flag, and PermissionsActivity is
 * exported and asks for body sensors.
 */
package com.torsazo.ticwear.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MoodType;
import com.torsazo.ticwear.health.bg.notify.NotificationHelper;
import com.torsazo.ticwear.health.data.HealthCommonStorage;
import com.torsazo.ticwear.health.ui.HealthBottomPageFragment;
import com.torsazo.ticwear.health.ui.debug.FlagsActivity;
import com.torsazo.ticwear.health.utils.HealthPreferences;
import com.torsazo.ticwear.health.viewmodel.MoodRecord;
import com.torsazo.wear.health.aw.R;

import lib.core.config.feature.FeatureFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The health app's single screens: mood, retail overview, celebration, dismissal, QR, flags. */
@RunWith(RobolectricTestRunner.class)
public class HealthActivitiesTest {

    @Test
    public void pickedMoodIsSavedForTodayAndTheRetailOverviewShowsTheDayUntilPaused() {
        Application app = UiTestSupport.setUpWearer();
        HealthActivity home = UiTestSupport.startHome();
        Activity moods = Robolectric.buildActivity(MoodSelectActivity.class).setup().get();
        // The tap saves the mood and finishes the screen; the one-second idle lets that posted
        // work run.
        moods.findViewById(R.id.mood_sad).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        long now = System.currentTimeMillis();
        // A window of one minute either side of now; the last mood in it is the one just picked.
        List<MoodRecord> today = HealthCommonStorage.getInstance().loadTodayMoods(now - 60_000, now + 60_000);
        assertEquals(MoodType.Sad, today.get(today.size() - 1).type);
        assertTrue(moods.isFinishing());
        // The open home shows it.
        UiTestSupport.settle();
        assertNotNull(UiTestSupport.findText(UiTestSupport.find(home, HealthBottomPageFragment.class)
                .getView(), app.getString(R.string.health_mood_sad)));

        // The global device_demo_mode setting is 1 before RetailModeActivity is built; the
        // overview is then expected to show 6000, not the 3500 steps saved.
        Settings.Global.putInt(app.getContentResolver(), "device_demo_mode", 1);
        UiTestSupport.save(DataType.DeltaStep, now - 600_000, now - 300_000, 3500);
        ActivityController<RetailModeActivity> retail =
                Robolectric.buildActivity(RetailModeActivity.class).setup();
        UiTestSupport.settle();
        // The store demo shows the demo day, as the health tile does in retail mode.
        assertNotNull(UiTestSupport.findText(retail.get().getWindow().getDecorView(), "6000"));
        assertTrue(retail.get().findViewById(R.id.progressView).isShown());
        // Pausing alone finishes the retail screen.
        retail.pause();
        assertTrue(retail.get().isFinishing());
    }

    @Test
    public void celebrationPlaysAndOpensHealthAndTheSitReminderIsDismissedForToday()
            throws InterruptedException {
        Application app = UiTestSupport.setUpWearer();
        // start2 launches the celebration; its recorded intent is used to build NotifiActivity.
        NotifiActivity.start2(app);
        Intent celebrate = shadowOf(app).getNextStartedActivity();
        Activity anim = Robolectric.buildActivity(NotifiActivity.class, celebrate).setup().get();
        // The animation loads on a worker thread, then plays with the screen on.
        for (int i = 0; i < 100 && anim.findViewById(R.id.anim).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, anim.findViewById(R.id.anim).getVisibility());
        anim.findViewById(R.id.root).performClick();
        assertEquals(HealthActivity.class.getName(),
                shadowOf(anim).getNextStartedActivity().getComponent().getClassName());

        // One reminder is posted; DismissionActivity started with the alert action must set
        // notifications disabled and remove it.
        NotificationHelper.sendActiveReminder(app);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Robolectric.buildActivity(DismissionActivity.class,
                new Intent("com.torsazo.health.notification.action.alert")).setup();
        assertTrue(HealthPreferences.getInstance(app).isNotificationDisabled());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void qrTicketFlagsAndPermissions() {
        Application app = UiTestSupport.setUpWearer();
        Activity qr = Robolectric.buildActivity(ShowQrActivity.class,
                new Intent().putExtra("qr_ticket", "ticket-42")).setup().get();
        assertTrue(((ImageView) qr.findViewById(R.id.qr_code)).getDrawable() instanceof BitmapDrawable);
        // Still open at 39 s and finishing at 41 s, so the QR screen closes between the two.
        ShadowLooper.idleMainLooper(39, TimeUnit.SECONDS);
        assertFalse(qr.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(qr.isFinishing());

        Activity flags = Robolectric.buildActivity(FlagsActivity.class).setup().get();
        // The flag starts off; after the row is tapped it is on and the override notice shows.
        assertFalse(FeatureFlags.isEnabled("network_sync"));
        View row = UiTestSupport.findText(flags.getWindow().getDecorView(),
                app.getString(R.string.flag_network_sync));
        // Climbs from the label to its first clickable ancestor, the row that takes the tap.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(FeatureFlags.isEnabled("network_sync"));
        assertNotNull(UiTestSupport.findText(flags.getWindow().getDecorView(),
                app.getString(R.string.dev_flags_override)));

        // The system starts it by its component.
        Intent byComponent = new Intent().setClassName(app, PermissionsActivity.class.getName());
        // exported must be true for the system to start the activity by its component.
        assertTrue(app.getPackageManager().resolveActivity(byComponent, 0).activityInfo.exported);
        Activity permissions = Robolectric.buildActivity(PermissionsActivity.class, byComponent)
                .setup().get();
        // The last permission request must hold at least one permission, and BODY_SENSORS among
        // them.
        assertTrue(shadowOf(permissions).getLastRequestedPermission().requestedPermissions
                .length > 0);
        assertTrue(java.util.Arrays.asList(shadowOf(permissions).getLastRequestedPermission()
                .requestedPermissions).contains(Manifest.permission.BODY_SENSORS));
    }
}
