/*
 * Sends analytics events through one EventTracker and one PageTracker, both created with the
 * single instance that getInstance builds on first call. Each put method builds a click event from
 * the event tracker and sends it at once. recordEvent and discardEvent drive the page tracker, and
 * syncAllSettings reads current settings and sends one switch event per setting.
 */
package com.torsazo.ticwear.health;

import android.content.Context;

import lib.core.wear.settings.AppSettings;

import support.core.analytics.EventTracker;
import support.core.analytics.event.ClickEvent;
import support.core.analytics.event.SwitchEvent;
import support.core.analytics.page.PageTracker;

import com.torsazo.ticwear.health.utils.HealthPreferences;

/**
 * Single holder of the health app's event tracker and page tracker.
 */
public class HealthSettingsReporter {
  /**
   * Source of every click and switch event this class sends.
   */
  private EventTracker configStore;
  /**
   * The page tracker returned by getEventLogger and driven by recordEvent and discardEvent.
   */
  private PageTracker eventLogger;

  /**
   * volatile so a thread that reads instance outside the lock sees a fully constructed object,
   * which the double-checked getInstance depends on.
   */
  private volatile static HealthSettingsReporter instance;

  private HealthSettingsReporter(Context context) {
    this.configStore = new EventTracker();
    this.eventLogger = new PageTracker();
  }

  /**
   * The unlocked check lets calls after the first skip the lock; the second check inside the lock
   * stops two threads racing the first call from both building an instance. The instance takes
   * HealthApplication.getInstance() as its context.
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

  public PageTracker getEventLogger() {
    return this.eventLogger;
  }

  /**
   * Sends a click event for key whose value is null.
   */
  public void putSettingKey(final String key) {
    putSettingPair(key, null);
  }

  public void putSettingPair(final String key, final String value) {
    ClickEvent builder = this.configStore.newClickEvent();
    builder.setElement(key);
    builder.setValue(value);
    builder.send();
  }

  /**
   * Calls onPageStart then onPageResume. discardEvent reverses this with onPagePause then
   * onPageEnd.
   */
  public void recordEvent(final String name) {
    this.eventLogger.onPageStart(name);
    this.eventLogger.onPageResume(name);
  }

  public void putSettingValue(String key, String value) {
    ClickEvent builder = this.configStore.newClickEvent();
    builder.setValue(value);
    builder.setElement(key);
    builder.send();
  }

  public void discardEvent(final String name) {
    this.eventLogger.onPagePause(name);
    this.eventLogger.onPageEnd(name);
  }

  /**
   * Sends five switch events in a fixed order: pedometer, active_hour_reminder, step_goal,
   * daily_goal_notification and female_health. Flags become "on" or "off", and the step goal is
   * sent in its string form, so a goal of 8000 goes out as "8000". The last flag comes from
   * AppSettings, the rest from HealthPreferences.
   */
  public void syncAllSettings(Context context) {
    boolean pedometerStatus = HealthPreferences.getInstance(context).isStepEnabled();
    SwitchEvent pedometerValueBuilder = this.configStore.newSwitchEvent();
    pedometerValueBuilder.setName("pedometer");
    pedometerValueBuilder.setValue(pedometerStatus ? "on" : "off");
    pedometerValueBuilder.send();

    boolean activeNotifyStatus = HealthPreferences.getInstance(context).isActiveNotifyEnabled();
    SwitchEvent activeReminderBuilder = this.configStore.newSwitchEvent();
    activeReminderBuilder.setName("active_hour_reminder");
    activeReminderBuilder.setValue(activeNotifyStatus ? "on" : "off");
    activeReminderBuilder.send();

    SwitchEvent stepGoalBuilder = this.configStore.newSwitchEvent();
    stepGoalBuilder.setName("step_goal");
    stepGoalBuilder.setValue("" + HealthPreferences.getInstance(context).getStepGoal());
    stepGoalBuilder.send();

    boolean dailyGoalNotificationStatus = HealthPreferences.getInstance(context).isExerciseEnabled();
    SwitchEvent dailyGoalNotificationBuilder = this.configStore.newSwitchEvent();
    dailyGoalNotificationBuilder.setName("daily_goal_notification");
    dailyGoalNotificationBuilder.setValue(dailyGoalNotificationStatus ? "on" : "off");
    dailyGoalNotificationBuilder.send();

    boolean femaleHealthStatus = AppSettings.getInstance(context).isTicCycleEnabled();
    SwitchEvent femaleHealthBuilder = this.configStore.newSwitchEvent();
    femaleHealthBuilder.setName("female_health");
    femaleHealthBuilder.setValue(femaleHealthStatus ? "on" : "off");
    femaleHealthBuilder.send();
  }
}
