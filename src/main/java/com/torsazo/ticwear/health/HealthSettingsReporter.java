package com.torsazo.ticwear.health;

import android.content.Context;

import base.common.analytics.Analytics;
import base.common.analytics.logger.EventLogger;
import base.common.analytics.reporter.EventReporter;
import base.common.health.female.FemaleHealthSettings;

import com.torsazo.ticwear.health.utils.HealthPreferences;

/**
 * Single holder of the "health"/"watch" tracker and the event logger built on it.
 */
public class HealthSettingsReporter {
  private Analytics.Tracker configStore;
  private EventLogger eventLogger;

  /**
   * volatile so a thread that passes the unlocked null check sees a fully constructed instance.
   */
  private volatile static HealthSettingsReporter instance;

  private HealthSettingsReporter(Context context) {
    this.configStore = Analytics.Tracker.create(EventReporter.getInstance(context), "health", "watch");
    this.eventLogger = new EventLogger(this.configStore);
  }

  /**
   * Double-checked locking: the lock is taken only while the instance is still null. The first
   * call builds from HealthApplication.getInstance().
   */
  public static HealthSettingsReporter getInstance() {
    if (instance == null) {
      synchronized (HealthSettingsReporter.class) {
        if (instance == null) {
          instance = new HealthSettingsReporter(HealthApplication.getInstance());
        }
      }
    }
    return instance;
  }

  public EventLogger getEventLogger() {
    return this.eventLogger;
  }

  /**
   * Sends a pair event whose value is null.
   */
  public void putSettingKey(final String key) {
    putSettingPair(key, null);
  }

  public void putSettingPair(final String key, final String value) {
    Analytics.PairEvent builder = this.configStore.newPairEvent();
    builder.key(key);
    builder.value(value);
    builder.send();
  }

  /**
   * Calls onStart then onResume. discardEvent reverses this with onPause then onStop.
   */
  public void recordEvent(final String name) {
    this.eventLogger.onStart(name);
    this.eventLogger.onResume(name);
  }

  public void putSettingValue(String key, String value) {
    Analytics.ValueEvent builder = this.configStore.newValueEvent();
    builder.value(value);
    builder.key(key);
    builder.send();
  }

  public void discardEvent(final String name) {
    this.eventLogger.onPause(name);
    this.eventLogger.onStop(name);
  }

  /**
   * Sends five setting events. Switches go out as "on" or "off"; the step goal goes out in string
   * form, e.g. 8000 becomes "8000".
   */
  public void syncAllSettings(Context context) {
    boolean pedometerStatus = HealthPreferences.getInstance(context).isStepEnabled();
    Analytics.SettingEvent pedometerValueBuilder = this.configStore.newSettingEvent();
    pedometerValueBuilder.key("pedometer");
    pedometerValueBuilder.value(pedometerStatus ? "on" : "off");
    pedometerValueBuilder.send();

    boolean activeNotifyStatus = HealthPreferences.getInstance(context).isActiveNotifyEnabled();
    Analytics.SettingEvent activeReminderBuilder = this.configStore.newSettingEvent();
    activeReminderBuilder.key("active_hour_reminder");
    activeReminderBuilder.value(activeNotifyStatus ? "on" : "off");
    activeReminderBuilder.send();

    Analytics.SettingEvent stepGoalBuilder = this.configStore.newSettingEvent();
    stepGoalBuilder.key("step_goal");
    stepGoalBuilder.value("" + HealthPreferences.getInstance(context).getStepGoal());
    stepGoalBuilder.send();

    boolean dailyGoalNotificationStatus = HealthPreferences.getInstance(context).isExerciseEnabled();
    Analytics.SettingEvent dailyGoalNotificationBuilder = this.configStore.newSettingEvent();
    dailyGoalNotificationBuilder.key("daily_goal_notification");
    dailyGoalNotificationBuilder.value(dailyGoalNotificationStatus ? "on" : "off");
    dailyGoalNotificationBuilder.send();

    boolean femaleHealthStatus = FemaleHealthSettings.getInstance(context).isEnabled();
    Analytics.SettingEvent femaleHealthBuilder = this.configStore.newSettingEvent();
    femaleHealthBuilder.key("female_health");
    femaleHealthBuilder.value(femaleHealthStatus ? "on" : "off");
    femaleHealthBuilder.send();
  }
}
