/*
 * Posts and cancels the health notifications through static helpers. Each reminder goes through
 * sendNotificationWithAction, which builds the notification, ensures the high-importance
 * health_reminder channel on Android O and later, posts it, and vibrates if that channel is
 * enabled. Notification ids come from idFromBit, so each mask bit maps to a fixed id and a later
 * post for the same bit replaces the earlier one; cancelling walks the bits of a mask the same
 * way. createForegroundNotification builds a separate low-importance, non-dismissing notification
 * on its own channel.
 */
package com.torsazo.ticwear.health.bg.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.app.NotificationManagerCompat;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.android.common.utils.VibratorUtil;
import com.torsazo.wear.health.aw.R;

import java.util.Calendar;

public class NotificationHelper {
  /**
   * On O and later, a missing channel or importance 0 counts as disabled; earlier versions fall
   * back to the app-wide notification switch.
   */
  private static boolean isChannelEnabled(Context context, String channelId) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel =
          ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
              .getNotificationChannel(channelId);
      return channel != null && channel.getImportance() != 0;
    } else {
      return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
  }

  public static void sendNotification(Context context, int id, String title, String content,
                                      int resId, Intent intent) {
    sendNotificationWithAction(context, id, title, content, resId, intent, 0, null, null);
  }

  private static void vibrateOnce(Context context) {
    LogUtil.debug("health.notification", "vibrateOnce");
    VibratorUtil.vibrate(context, new long[] {200L, 400L, 200L, 400L});
  }

  public static void sendNotificationWithAction(
      Context context,
      int id,
      String title,
      String content,
      int resId,
      Intent intent,
      int actionIconId,
      CharSequence actionTitle,
      Intent actionIntent) {
    LogUtil.debug("health.notification", "Send notification %s (id %d): %s | %s",
        title, id, content, actionTitle);

    Notification.Builder builder = new Notification.Builder(context);
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Without a NotificationManager nothing is posted and there is no vibration.
    if (manager == null) {
      return;
    }

    PendingIntent contentIntent = null;
    if (intent != null) {
      // NEW_TASK lets the activity start from a non-activity context, and the extra
      // source=notification is added for the launched activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("source", "notification");
      // Request code 0 with FLAG_UPDATE_CURRENT means an existing PendingIntent matching this
      // intent is reused with its extras replaced.
      contentIntent = PendingIntent.getActivity(context, 0, intent,
          PendingIntent.FLAG_UPDATE_CURRENT);
    }

    builder.setContentIntent(contentIntent)
        .setSmallIcon(resId)
        .setWhen(System.currentTimeMillis())
        .setAutoCancel(true)
        .setContentTitle(title)
        .setContentText(highlightDigits(context, content));

    // An action button needs a positive icon id and a title; a null actionIntent still adds the
    // button, with no PendingIntent.
    if (actionIconId > 0 && actionTitle != null) {
      PendingIntent actionPendingIntent = null;
      if (actionIntent != null) {
        actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        actionIntent.putExtra("source", "notification");
        actionPendingIntent = PendingIntent.getActivity(context, 0, actionIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
      }
      builder.addAction(actionIconId, actionTitle, actionPendingIntent);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Creating a channel whose id already exists leaves its importance unchanged, so this runs
      // on every post.
      NotificationChannel notificationChannel =
          new NotificationChannel(
              "health_reminder",
              context.getString(R.string.alert_channel),
              NotificationManager.IMPORTANCE_HIGH);
      manager.createNotificationChannel(notificationChannel);
      builder.setChannelId("health_reminder");
    }

    manager.notify(id, builder.build());
    // Vibration follows the post only when health_reminder is enabled, checked after the channel
    // has been created.
    if (isChannelEnabled(context, "health_reminder")) {
      vibrateOnce(context);
    }
  }

  public static void sendActiveReminder(Context context) {
    // The 100 matches the step threshold NoticeGenerator uses for an active half hour.
    int goal = 100;
    String title = context.getString(R.string.alert_active);
    String content = context.getString(R.string.alert_active_desc, goal);
    sendSitReminder(context, title, content);
  }

  public static void sendActiveRemain(Context context, int remain) {
    String title = context.getString(R.string.alert_active);
    String content = context.getString(R.string.alert_active_remain_desc, remain);
    sendSitReminder(context, title, content);
  }

  private static void sendSitReminder(Context context, String title, String content) {
    Intent intent = new Intent("com.torsazo.semantic.action.ACTIVE_HOURS");
    Intent actionIntent = new Intent("com.torsazo.health.notification.action.alert");
    String label = context.getString(R.string.notification_disable_today);
    int actionIconId = R.drawable.ic_cc_settings_sit_large;
    int resId = R.drawable.health_notify_move;

    // Both sit reminders use idFromBit(256) = 10008, so a stand-up reminder and a remaining-steps
    // reminder replace each other.
    sendNotificationWithAction(context, idFromBit(256L), title, content, resId, intent,
        actionIconId, label, actionIntent);
  }

  public static void sendActiveFinished(Context context, int count, int goal) {
    String title = context.getString(R.string.alert_active_finish);
    String name = context.getString(R.string.alert_active_finish_desc, count, goal);
    Intent i = new Intent("com.torsazo.semantic.action.ACTIVE_HOURS");
    int resId = R.drawable.health_notify_achieved;
    // Uses idFromBit(512) = 10009, the id HealthNotifier cancels for a 512 CancelNotice.
    sendNotification(context, idFromBit(512L), title, name, resId, i);
  }

  public static void sendDoneNotice(Context context, String title, String content, long mask) {
    Intent intent = new Intent("com.torsazo.semantic.action.STEPCOUNTER");
    // Masks 1, 2 and 4 give ids 10000, 10001 and 10002.
    int id = idFromBit(mask);
    int resId = R.drawable.health_notify;
    sendNotification(context, id, title, content, resId, intent);
  }

  public static void sendStepGoal(Context context, int currentStep, int goal) {
    // minute holds the hour of day; from 22 on, the end-of-day wording is used.
    int minute = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    // Computed before the goal check; with goal 0 it is never read, since both goal == 0 branches
    // come first.
    float accomplished = (float) currentStep / goal;

    String name = context.getString(R.string.current_steps);
    String content;
    if (minute >= 22) {
      if (goal == 0) {
        content = String.format(context.getString(R.string.alert_with_no_goal), currentStep);
      } else if (accomplished < 0.75f) {
        content = context.getString(R.string.alert_with_goal_end_0_75, currentStep, goal -
            currentStep);
      } else if (accomplished < 1.f) {
        content = context.getString(R.string.alert_with_goal_end_75_100, currentStep, goal -
            currentStep);
      } else if (accomplished == 1.f) {
        content = context.getString(R.string.alert_with_goal_end_100, currentStep);
      } else {
        content = context.getString(R.string.alert_with_goal_end_over_100, currentStep, currentStep
            - goal);
      }
    } else if (goal == 0) {
      content = String.format(context.getString(R.string.alert_with_no_goal), currentStep);
    } else if (goal - currentStep > 0) {
      name = context.getString(R.string.alert_step_goal_title);
      content = String.format(context.getString(R.string.alert_with_goal_mid),
          currentStep, goal - currentStep);
    } else {
      String s1 = context.getString(R.string.alert_with_goal_end);
      String s2 = context.getString(R.string.alert_with_goal_end_over);
      content = String.format(s1, currentStep) + s2;
    }
    Intent intent = new Intent("com.torsazo.semantic.action.STEPCOUNTER");
    Intent actionIntent = new Intent("com.torsazo.semantic.action.HEALTH_SETTINGS");
    String label = context.getString(R.string.notification_disable_step);
    int actionIconId = R.drawable.ic_cc_settings_notificate_large;
    int resId = R.drawable.health_notify;
    sendNotificationWithAction(context, idFromBit(8L), name, content, resId, intent,
        actionIconId, label, actionIntent);
  }

  private static CharSequence highlightDigits(Context context, String text) {
    SpannableString str = new SpannableString(text);
    int color = context.getResources().getColor(R.color.dark_orange);

    // Each digit gets its own one-character color span, so in "60 steps" indexes 0 and 1 are
    // colored.
    for (int i = 0; i < text.length(); i++) {
      if (Character.isDigit(text.charAt(i))) {
        str.setSpan(new ForegroundColorSpan(color), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }

    return str;
  }

  public static int idFromBit(long bit) {
    // Uses the lowest set bit only: 256 gives 10008, 8 gives 10003, and 7 gives 10000.
    return Long.numberOfTrailingZeros(bit) + 10000;
  }

  public static void cancelBits(Context context, long mask) {
    // Cancels one id per set bit, lowest first, clearing each bit after its id is taken.
    for (int i = Long.bitCount(mask); i > 0; i--) {
      int id = idFromBit(mask);
      mask &= ~(1L << Long.numberOfTrailingZeros(mask));
      cancelNotification(context, id);
    }
  }

  public static void cancelNotification(Context context, int id) {
    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    LogUtil.debug("health.notification", "Cancel notification (id %d)", id);
  }

  /**
   * Not auto-cancelled and shown without a timestamp; on O and later it uses its own
   * low-importance health_channel_foreground channel.
   */
  public static Notification createForegroundNotification(Context context) {
    Notification.Builder builder = new Notification.Builder(context);
    Intent intent = new Intent("com.torsazo.semantic.action.STEPCOUNTER");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("source", "notification");

    String title = context.getString(R.string.alert_foreground_title);
    String content = context.getString(R.string.alert_foreground_content);

    builder.setContentIntent(
        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
        .setSmallIcon(R.drawable.health_notify)
        .setShowWhen(false)
        .setAutoCancel(false)
        .setContentTitle(title)
        .setContentText(content);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String name = context.getString(R.string.service_foreground);
      NotificationChannel notificationChannel =
          new NotificationChannel(
              "health_channel_foreground",
              name,
              NotificationManager.IMPORTANCE_LOW);
      NotificationManager notificationManager = (NotificationManager)
          context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.createNotificationChannel(notificationChannel);
      builder.setChannelId("health_channel_foreground");
    }
    return builder.build();
  }
}
