/*
 * Posts and clears heart-rate warning notifications, all under one tag. showLimitWarning posts a
 * single ongoing alert under id 4000 that opens the warning screen with the reading in its extras,
 * and cancelWarning removes exactly that entry. showLimitComplete posts a dismissable note for the
 * resting limits only, under rotating ids so several can stand side by side. Both posting methods
 * build the notification first and, on Android 8.0 or later, create the shared channel only if it
 * is missing before posting.
 */
package com.torsazo.ticwear.heartrate.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.ticwear.heartrate.DrawableResources;
import com.torsazo.ticwear.heartrate.HeartRateStringIds;
import com.torsazo.ticwear.heartrate.HrWarningActivity;
import com.torsazo.ticwear.heartrate.HrWarningDetailActivity;

import java.util.concurrent.TimeUnit;

public class HrWarningNotifier {
    /**
     * Last id given out by showLimitComplete, shared by every call in the process and starting
     * from this value again when the process starts; it stays above 4000, so completion notes
     * never replace the ongoing warning.
     */
    private static int lastNotificationId = 4001;

    public static void showLimitWarning(Context context, int limitType, long hrTS, int fitnessHR) {
        Intent hrWarningIntent = new Intent(context, HrWarningActivity.class);
        hrWarningIntent.putExtra("limit_type", limitType);
        hrWarningIntent.putExtra("value", fitnessHR);
        hrWarningIntent.putExtra("start_time", hrTS);
        // The value stands as the one sample of a rest warning's average when the screen is
        // opened again from here.
        hrWarningIntent.putExtra("size", 1);
        hrWarningIntent.putExtra("sum", fitnessHR);
        hrWarningIntent.setFlags(268435456);
        // A fixed request code means every warning shares one pending intent slot, unlike
        // completion notes, which key theirs on the notification id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1001, hrWarningIntent, 134217728);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "warning_Channel");
        builder.setContentText(context.getString(HeartRateStringIds.hr_warning_notification_des));
        builder.setSmallIcon(DrawableResources.ic_heartrate_small);
        builder.setAutoCancel(false);
        builder.setShowWhen(true);
        // Ongoing and not auto-cancelled, so tapping does not remove it; only cancelWarning or the
        // cancelAll in showLimitComplete clears it.
        builder.setOngoing(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(1);
        builder.setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService("notification");
        // Without a notification manager nothing is posted and the call returns silently.
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            String appName = context.getString(HeartRateStringIds.heart_app_label);
            if (manager.getNotificationChannel("warning_Channel") == null) {
                NotificationChannel channel = new NotificationChannel("warning_Channel", appName, 4);
                channel.setLockscreenVisibility(1);
                manager.createNotificationChannel(channel);
            }
        }
        // The same tag and id are used on every call, so a new warning replaces the previous one
        // instead of adding a second.
        NotificationManagerCompat.from(context).notify("warning_notify", 4000, builder.build());
    }

    public static void cancelWarning(Context context) {
        NotificationManagerCompat.from(context).cancel("warning_notify", 4000);
    }

    public static void showLimitComplete(Context context, int id, int limitType, int limit) {
        // Only the two resting limit types produce a note; a fitness type or any other type
        // returns without posting.
        if (limitType != DataType.HeartRateWarningRestUpperLimit.getTypeCode() && limitType != DataType.HeartRateWarningRestLowerLimit.getTypeCode()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService("notification");
        if (manager == null) {
            return;
        }
        // The id advances before use, so ids run 4002 to 5000. The call that finds 5000 resets it
        // to 4001, cancels every notification this app has shown, the ongoing warning included,
        // and posts under 4001; the next call resumes at 4002.
        int i = lastNotificationId;
        if (i >= 5000) {
            lastNotificationId = 4001;
            manager.cancelAll();
        } else {
            lastNotificationId = i + 1;
        }
        Intent intent = new Intent(context, HrWarningDetailActivity.class);
        intent.putExtra("warning_id", id);
        intent.setFlags(268435456);
        // Using the notification id as request code keeps each note's pending intent, and so its
        // warning_id extra, apart from the others.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, lastNotificationId, intent, 134217728);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "warning_Channel");
        // Past the check above, any type that is not the resting upper limit is the resting lower
        // limit, so the else branch takes the lower-limit text; limit fills the string's
        // placeholder.
        builder.setContentText((CharSequence) (limitType == DataType.HeartRateWarningRestUpperLimit.getTypeCode() ? context.getString(HeartRateStringIds.hr_warning_upper_complete, Integer.valueOf(limit)) : context.getString(HeartRateStringIds.hr_warning_lower_complete, Integer.valueOf(limit))));
        builder.setSmallIcon(DrawableResources.ic_heartrate_small);
        builder.setAutoCancel(true);
        builder.setShowWhen(true);
        builder.setWhen(System.currentTimeMillis());
        // Removed on tap and also removed automatically after one day.
        builder.setTimeoutAfter(TimeUnit.DAYS.toMillis(1L));
        builder.setPriority(1);
        builder.setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= 26) {
            String appName = context.getString(HeartRateStringIds.heart_app_label);
            if (manager.getNotificationChannel("warning_Channel") == null) {
                NotificationChannel channel = new NotificationChannel("warning_Channel", appName, 4);
                channel.setLockscreenVisibility(1);
                manager.createNotificationChannel(channel);
            }
        }
        NotificationManagerCompat.from(context).notify("warning_notify", lastNotificationId, builder.build());
    }
}
