package com.torsazo.ticwear.period.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.torsazo.ticwear.period.R;

/**
 * Process start of the period tracker. It runs before PeriodStorage starts, whose first
 * prediction may already post a reminder, so it creates the reminders' notification channel.
 */
public final class PeriodManager {

    /** The channel of the period start and end reminders. */
    public static final String NOTIFY_CHANNEL_ID = "period_notify_period";

    private PeriodManager() {
    }

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFY_CHANNEL_ID,
                    context.getString(R.string.period_notify_period_channel),
                    NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
