/*
 * Covers the app's broadcast receivers by sending each broadcast and then draining the main
 * looper. The new-day alarm must remove the day's done notice, clear the notice flags and the
 * disabled state, and schedule the next alarm about a minute after tomorrow's start. Boot must
 * reset the stored step count and ask the session to sync band data. A widget tap must open the
 * step screen. Phone messages sent through the message-proxy action must set the goal, open the QR
 * ticket screen, or force a data sync.
 */
package com.torsazo.ticwear.health.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import com.torsazo.ticwear.health.HealthActivity;
import com.torsazo.ticwear.health.ShowQrActivity;
import com.torsazo.ticwear.health.bg.notify.NotificationHelper;
import com.torsazo.ticwear.health.utils.HealthPreferences;
import com.torsazo.wear.msgproxy.MessageProxyListener;

import health.util.DayUtils;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application context = ApplicationProvider.getApplicationContext();

    /**
     * Idling after each broadcast lets the receivers, and any work they post, finish before the
     * assertions run.
     */
    private void send(Intent intent) {
        context.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Puts the path and the UTF-8 bytes of the text into the extras that the message-proxy
     * receiver reads.
     */
    private void message(String path, String data) {
        send(new Intent(MessageProxyListener.ACTION_MESSAGE_RECEIVED)
                .putExtra(MessageProxyListener.EXTRA_PATH, path)
                .putExtra(MessageProxyListener.EXTRA_DATA, data.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void newDayClearsTheDaysNoticesAndSetsTheNextAlarm() {
        HealthPreferences prefs = HealthPreferences.getInstance(context);
        // Posts a done notice, which the check after the alarm looks for under notification id
        // 10000.
        NotificationHelper.sendDoneNotice(context, "Steps", "10000 steps", 1L);
        // Three flag bits combined into one mask, 1 | 256 | 8 = 265, which the alarm must clear
        // together.
        prefs.setDoneNotifyFlag(1L | 256L | 8L, true);
        prefs.setActiveNotificationDisabled(true);

        send(new Intent(context, AlarmReceiver.class));
        assertNull(shadowOf(context.getSystemService(NotificationManager.class)).getNotification(10000));
        assertFalse(prefs.isNotified(1L | 256L | 8L));
        assertFalse(prefs.isNotificationDisabled());
        ShadowAlarmManager.ScheduledAlarm next =
                shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // Expected trigger time is today's start plus one day plus one minute, with one hour of
        // tolerance.
        assertEquals(DayUtils.getDayStart(System.currentTimeMillis()) + TimeUnit.DAYS.toMillis(1)
                + TimeUnit.MINUTES.toMillis(1), next.triggerAtTime, TimeUnit.HOURS.toMillis(1));
    }

    @Test
    public void bootSyncsTheBandAndTheWidgetOpensTheSteps() {
        HealthPreferences.getInstance(context).putInt2("last_step", 1234);
        // The boot receiver is enabled explicitly so that the boot broadcast is delivered to it.
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, PowerupReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        // Drops earlier starts, so the next lookup returns the start caused by the boot broadcast.
        shadowOf(context).clearStartedServices();
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // A default of -1 tells a reset to 0 apart from a missing key.
        assertEquals(0, HealthPreferences.getInstance(context).getInt2("last_step", -1));
        assertEquals("command_sync_band_data",
                shadowOf(context).getNextStartedService().getStringExtra("service_command"));

        send(new Intent(context, WidgetClickReceiver.class));
        Intent opened = shadowOf(context).getNextStartedActivity();
        assertEquals(HealthActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.torsazo.semantic.action.STEPCOUNTER", opened.getAction());
    }

    @Test
    public void phoneMessagesSetTheGoalAndShowTheTicket() {
        message("/health/cmd_wear_pull_from_phone", "{\"goal\":12000}");
        assertEquals(12000, HealthPreferences.getInstance(context).getStepGoal());
        // A goal of 0 is not stored, so the earlier 12000 stays in place.
        message("/health/cmd_wear_pull_from_phone", "{\"goal\":0}");
        assertEquals(12000, HealthPreferences.getInstance(context).getStepGoal());

        message("/health/open_wechat_qr_ticket", "ticket-42");
        Intent qr = shadowOf(context).getNextStartedActivity();
        assertEquals(ShowQrActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("ticket-42", qr.getStringExtra("qr_ticket"));

        // The push message carries no data, and its effect shows only in the data manager's log.
        // The loop therefore ORs together a substring match over every captured message.
        message("/health/cmd_wear_push_to_phone", "");
        boolean synced = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("health.data.manager")) {
            synced |= item.msg.contains("forced sync");
        }
        assertTrue(synced);
    }
}
