/*
 * Keeps a daily wake-up chain running. scheduleNextDayAlarm sets an RTC_WAKEUP alarm that
 * broadcasts back to this receiver. onReceive re-arms that alarm at once, then resets the day's
 * notification flags and tells the session service, push manager and settings reporter that the
 * day has changed. Each firing schedules the next one, so the chain keeps going as long as the
 * alarm fires or another caller re-arms it.
 */
package com.torsazo.ticwear.health.bg;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import health.util.DayUtils;
import fitness.base.wear.compat.AlarmCompat;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.ticwear.health.HealthSettingsReporter;
import com.torsazo.ticwear.health.bg.notify.NotificationHelper;
import com.torsazo.ticwear.health.data.HealthPushManager;
import com.torsazo.ticwear.health.utils.HealthPreferences;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
  private static final String TAG = "health.AlarmReceiver";

  public static void scheduleNextDayAlarm(Context context) {
    Calendar calendar = DayUtils.toCalendar(System.currentTimeMillis());

    // The alarm lands one day and one minute after the time held by the calendar from
    // DayUtils.toCalendar. If that calendar holds 00:00 today, the alarm fires at 00:01 tomorrow.
    calendar.add(Calendar.DAY_OF_YEAR, 1);
    calendar.add(Calendar.MINUTE, 1);
    long timeInMillis = calendar.getTimeInMillis();
    LogUtil.debug(TAG, "schedule next day alarm to %s", calendar.getTime());

    Intent intent = new Intent(context, AlarmReceiver.class);
    // The fixed request code 1 and FLAG_UPDATE_CURRENT give every call the same PendingIntent. The
    // alarm manager therefore replaces the earlier alarm instead of adding a second one.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    AlarmCompat.setAlarm(alarmManager, AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
  }

  @Override
  public void onReceive(Context context, Intent intent) {

    LogUtil.debug(TAG, "onReceive, Day changed");
    // Re-arming comes first, so the daily chain survives even if a later step fails.
    scheduleNextDayAlarm(context);
    // Clear the day's notifications and their done flags.
    NotificationHelper.cancelBits(context, 783L);
    // This clears the done flag for the same mask, 783, whose notifications were just cancelled,
    // so they can be posted again on the new day.
    HealthPreferences.getInstance(context).setDoneNotifyFlag(783L, false);
    HealthPreferences.getInstance(context).setActiveNotificationDisabled(false);

    HealthSessionService.flushSensorData(context);
    HealthPushManager.getInstance().onDayChanged();
    HealthSettingsReporter.getInstance().syncAllSettings(context);
  }
}
