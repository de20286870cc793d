/*
 * Settings source for NoticeGenerator: feature switches, goals, quiet-hour bounds and per-mask
 * notified flags it reads, plus the reminder-sent mark it writes.
 */
package com.torsazo.ticwear.health.bg.notify;

public interface NotifySettings {
  boolean isNotificationDisabled();

  boolean isStepEnabled();
  int getStepGoal();

  boolean isActiveNotifyEnabled();
  boolean isActiveEnabled();
  int getActiveGoal();

  boolean isExerciseEnabled();
  int getExerciseGoal();

  boolean isGoalEnabled();
  int[] getActiveHours();

  boolean isNotified(long mask);

  boolean isSilenced();

  void setActiveRemindSent(boolean active);
}
