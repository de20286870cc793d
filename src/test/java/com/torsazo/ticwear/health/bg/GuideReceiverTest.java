/*
 * Sends the guide's start and close broadcasts and checks the sit reminder notification that the
 * first posts and the second removes.
 */
package com.torsazo.ticwear.health.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.torsazo.wear.health.aw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideReceiverTest {
    @Test
    public void guideStartsAndClosesTheSitReminder() {
        Context context = ApplicationProvider.getApplicationContext();
        NotificationManager manager = context.getSystemService(NotificationManager.class);

        context.sendBroadcast(new Intent("com.torsazo.wear.action.GUIDE_START_NOTIFICATION"));
        // Broadcasts reach receivers through the main looper, so it is idled before the
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The same id is looked up again after the close broadcast, where the notification must be
        // gone.
        Notification reminder = shadowOf(manager).getNotification(10008);
        assertEquals(context.getString(R.string.alert_active),
                reminder.extras.getString(Notification.EXTRA_TITLE));
        // The reminder is posted on the health reminder channel.
        assertEquals("health_reminder", reminder.getChannelId());
        // The action turns the reminder off for today (DismissionActivity's implicit action).
        assertEquals(context.getString(R.string.notification_disable_today), reminder.actions[0].title);

        context.sendBroadcast(new Intent("com.torsazo.wear.action.GUIDE_CLOSE_NOTIFICATION"));
        shadowOf(Looper.getMainLooper()).idle();
        // getNotification gives null once the notification is cancelled.
        assertNull(shadowOf(manager).getNotification(10008));
    }
}
