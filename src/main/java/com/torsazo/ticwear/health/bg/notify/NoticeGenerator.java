/*
 * Decides which health notifications to post or cancel from step data, motion, wear and charging
 * state, and the per-mask flags in NotifySettings. State setters record motion, off-body and
 * charging and update activity timestamps. collectNotices then builds, in order, hourly active
 * reminder and completion notices, a near-goal step reminder, and goal-reached notices, and
 * returns an empty list in quiet hours or while off body. Reminders fire only in minutes 48–59
 * when fewer than 100 steps fell in the last 30 minutes, and a completion notice follows only in
 * an hour where such a check found the hour inactive.
 */
package com.torsazo.ticwear.health.bg.notify;

import android.os.SystemClock;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.health.common.data.pojo.DataType;

import lib.health.data.common.time.TimeUtils;
import lib.core.base.health.data.daily.StepDataSource;
import lib.health.data.store.units.ExerciseUnits;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NoticeGenerator {
  private final NotifySettings settings;

  private MotionType motion = MotionType.Unknown;
  private boolean charging = false;
  private boolean offBody = false;

  /**
   * Time of the latest known, non-idle motion seen while worn and not charging; isActiveRecently
   * compares against it.
   */
  private long lastActiveTime = 0;
  private long lastNotifyTime = 0;
  /**
   * Set when buildActiveNotice finds the hour inactive; buildActiveCompleteNotice only sends its
   * completion notice when this time falls in the hour being judged.
   */
  private long lastActiveNoticeTime = 0;

  private StepDataSource dataSource;

  public NoticeGenerator(NotifySettings settings) {
    this.settings = settings;
    dataSource = createDataSource();
    lastNotifyTime = now();
  }

  private List<Notice> buildHourNotices(long now) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(now);
    int minute = calendar.get(Calendar.MINUTE);
    boolean activeDone = getDataValue(DataType.Active) >= settings.getActiveGoal();
    // The reminder window is minutes 48–59; the completion window also covers minutes 0–9, where
    // buildActiveCompleteNotice judges the previous hour.
    boolean isReminderHour = minute >= 48;
    boolean isCompleteHour = minute >= 48 || minute < 10;
    List<Notice> notices = new ArrayList<>();

    // Send reminding notification.
    if (!activeDone
        && isReminderHour
        && canNotify()
        && !settings.isSilenced()
        && !settings.isNotified(256L)) {
      // Notify at 48+ minutes within the hour if current hour is not reached active goal.
      Notice notice = buildActiveNotice(now);
      if (notice != null) {
        notices.add(notice);
      }

      // Record reminder flag should sent or not.
      settings.setActiveRemindSent(true);
    }

    // Send completed notification.
    if (isCompleteHour) {
      Notice complete = buildActiveCompleteNotice(now);
      if (complete != null) {
        notices.add(complete);
      }

      // If complete notification has sent, cancel the reminding one.
      if (complete instanceof CompleteNotice && isReminderHour) {
        // The cancel is queued after the completion send, so HealthNotifier records 256 as not
        // sent after recording 512 as sent.
        notices.add(new CancelNotice(256L));
      }
    }

    // Before minute 48 of the hour, cancel notifications left from the previous check.
    if (!isReminderHour) {
      // Reset reminder mark flag.
      settings.setActiveRemindSent(false);

      long mask = 0;
      // Cancel active reminder/motion-stopped notification.
      if (settings.isNotified(256L)) {
        LogUtil.debug("health.bg.notify", "Non-active hour passed, cancel active notification if exist.");
        mask = 256L;
      }

      // Cancel active completed notification.
      if (!isCompleteHour && settings.isNotified(512L)) {
        LogUtil.debug("health.bg.notify", "Non-active hour passed %d min, cancel done notification if exist.",
            10);
        // The completion notice outlives its hour by ten minutes: at 14:05 the 512 bit is kept,
        // and at 14:12 it is cancelled.
        mask |= 512L;
      }

      // Both bits may go into one CancelNotice, which HealthNotifier splits bit by bit.
      if (mask > 0) {
        notices.add(new CancelNotice(mask));
      }
    }

    return notices;
  }

  private List<Notice> buildGoalNotices() {
    List<Notice> notices = new ArrayList<>();
    // Goal-done notices need the exercise, step and active features all enabled; otherwise nothing
    // is reported.
    if (!settings.isExerciseEnabled() || !settings.isStepEnabled() || !settings.isActiveEnabled()) {
      return notices;
    }

    int goalRate = ExerciseUnits.toMinutes(getDataValue(DataType.Exercise));
    boolean exerciseGoalReached = goalRate >= settings.getExerciseGoal();
    boolean stepGoalReached = getDataValue(DataType.Step) >= settings.getStepGoal();
    boolean activeGoalReached = getDataValue(DataType.Active) >= settings.getActiveGoal();
    if (!settings.isNotified(2L)
        && exerciseGoalReached) {
      notices.add(new DoneNotice(2L, goalRate));
    }
    if (!settings.isNotified(1L)
        && stepGoalReached) {
      notices.add(new DoneNotice(1L, getDataValue(DataType.Step)));
    }
    if (!settings.isNotified(4L)
        && activeGoalReached) {
      // The 100 becomes the second format value of the active-goal message.
      notices.add(new DoneNotice(4L, getDataValue(DataType.Active), 100));
    }
    if (!settings.isNotified(7L)
        && exerciseGoalReached
        && stepGoalReached
        && activeGoalReached) {
      // When all three goals are met and 7 is not yet flagged, the single combined notice replaces
      // any per-goal notices, so three unflagged goals reached together produce only
      // DoneNotice(7).
      notices.clear();
      notices.add(new DoneNotice(7L));
    }

    return notices;
  }

  static enum Action {
    Nothing,
    Send,
    Cancel
  }

  /**
   * Base notice: action tells HealthNotifier whether to post or cancel, and mask selects the
   * notification bits and stored flags to update.
   */
  static class Notice {
    public final Action action;
    // Notification bits: 1 step goal, 2 exercise goal, 4 active goal, 7 all goals,
    // 8 step goal remind, 256 active reminder, 512 active done.
    public long mask;

    Notice(Action action) {
      this.action = action;
    }
  }

  static class CancelNotice extends Notice {
    CancelNotice(long mask) {
      super(Action.Cancel);
      this.mask = mask;
    }
  }

  static class StandUpNotice extends Notice {
    StandUpNotice() {
      super(Action.Send);
      mask = 256L;
    }
  }

  static class RemindNotice extends Notice {
    public int stepsRemain;

    RemindNotice(int stepsRemain) {
      super(Action.Send);
      this.stepsRemain = stepsRemain;
      mask = 256L;
    }
  }

  static class CompleteNotice extends Notice {
    public int count;
    public int goal;

    CompleteNotice(int count, int goal) {
      super(Action.Send);
      this.count = count;
      this.goal = goal;
      mask = 512L;
    }
  }

  /**
   * values holds the format arguments for the goal message; the combined mask 7 carries none.
   */
  static class DoneNotice extends Notice {
    public int[] values;

    DoneNotice(long mask, int... values) {
      super(Action.Send);
      this.mask = mask;
      this.values = values;
    }
  }

  static class GoalNotice extends Notice {
    public int steps;
    public int goal;

    GoalNotice(int steps, int goal) {
      super(Action.Send);
      this.mask = 8L;
      this.steps = steps;
      this.goal = goal;
    }
  }

  private GoalNotice buildStepGoalNotice() {
    int goal = settings.getStepGoal();
    int currentStep = getDataValue(DataType.Step);

    // Reminds once the step total is in the last fifth of the goal: with goal 10000,
    // (int)(10000*0.8f) is 8000, so 8000–9999 steps qualify unless bit 8 is already flagged.
    if (currentStep < goal && currentStep >= (int) (goal * 0.8f) &&
        !settings.isNotified(8L)) {
      LogUtil.debug("health.bg.notify", "send remind Goal Notification");
      int steps = getDataValue(DataType.Step);
      return new GoalNotice(steps, goal);
    }

    return null;
  }

  private StepDataSource createDataSource() {
    long now = now();
    // The current time in seconds, aligned by TimeUtils.alignSeconds, becomes the new data
    // source's starting point.
    int nowHalfMin = TimeUtils.alignSeconds((int) TimeUnit.MILLISECONDS.toSeconds(now));
    return new StepDataSource(nowHalfMin);
  }

  private boolean canNotify() {
    // Off body or charging blocks reminders; otherwise only a static or unknown motion allows
    // them, and any other motion value suppresses them.
    if (offBody || charging) {
      return false;
    }
    return motion == MotionType.Static || motion == MotionType.Unknown;
  }

  private boolean isActiveRecently() {
    return now() - lastActiveTime < TimeUnit.MINUTES.toMillis(10L);
  }

  private void updateMotionTimes() {
    // Off body and charging are folded into OffWrist; in that state neither timestamp moves, so
    // only worn, uncharged activity drives isActiveRecently.
    MotionType actualMotion = offBody || charging ? MotionType.OffWrist : motion;
    long now = now();

    if (actualMotion != MotionType.OffWrist) {
      if (!TimeUtils.isSameHour(now, lastNotifyTime)) {
        lastNotifyTime = now;
      }

      // Unknown and idle motions do not count as activity.
      if (actualMotion != MotionType.Unknown && !actualMotion.isIdle()) {
        lastActiveTime = now;
      }
    }
  }

  public List<Notice> collectNotices() {
    long now = now();
    List<Notice> notices = new ArrayList<>();
    // Quiet hours and off body return an empty list, so HealthNotifier neither posts nor cancels
    // anything then.
    if (isNotDisturbTime(now) || offBody) {
      LogUtil.debug("health.bg.notify", "in not disturb time , skip notify");
      return notices;
    }

    // Collect hour notices.
    notices.addAll(buildHourNotices(now));
    // Collect goal remind notice.
    Notice remind = buildRemindNotice();
    if (remind != null) {
      notices.add(remind);
    }
    // Collect goal done notices.
    notices.addAll(buildGoalNotices());

    return notices;
  }

  public void setOffBody(boolean offBody) {
    this.offBody = offBody;
    LogUtil.debug("health.bg.notify", "Set setOffBody to to %s, can notify? %s", offBody, canNotify());
    updateMotionTimes();
  }

  private Notice buildRemindNotice() {
    if (settings.isGoalEnabled() && settings.isStepEnabled() && settings.isActiveEnabled()) {
      GoalNotice goalNotice = buildStepGoalNotice();
      if (goalNotice != null) {
        return goalNotice;
      }
    }
    return null;
  }

  private Notice buildActiveCompleteNotice(long now) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(now);
    // In minutes 0–9 the previous hour is judged at its last second: 15:05 is evaluated as
    // 14:59:59.
    if (calendar.get(Calendar.MINUTE) < 10) {
      LogUtil.debug("health.bg.notify", "Active notification hour passed, check steps on last hour.");
      // Calendar now represent last hour at minute 59 second 59.
      calendar.add(Calendar.HOUR_OF_DAY, -1);
      calendar.set(Calendar.MINUTE, 59);
      calendar.set(Calendar.SECOND, 59);
    }

    boolean enabled = settings.isActiveNotifyEnabled()
        && settings.isStepEnabled()
        && settings.isActiveEnabled();
    boolean hasSent = settings.isNotified(512L);

    // True only when buildActiveNotice stamped an inactive check within the judged hour.
    boolean activeTimeSent = TimeUtils.isSameHour(lastActiveNoticeTime, calendar.getTimeInMillis());

    Calendar last = TimeUtils.alignToCalendar(calendar.getTimeInMillis());
    int lastHalfMin = (int) TimeUnit.MILLISECONDS.toSeconds(last.getTimeInMillis());
    int currentHalfMin = lastHalfMin - (int) TimeUnit.MINUTES.toSeconds(30L);
    // The hour counts as active when the earlier of two slots thirty minutes apart lies inside the
    // data source's range and the step values at both slots total at least 100.
    boolean activeHour = currentHalfMin >= dataSource.getStartTime()
        && getStepsAt(currentHalfMin) + getStepsAt(lastHalfMin) >= 100;

    // Sends only while 512 is unflagged; if the conditions fail after a send, a 512 cancel is
    // returned instead; otherwise the result is null.
    if (enabled && activeHour && activeTimeSent) {
      if (!hasSent) {
        LogUtil.debug("health.bg.notify", "Send Active Complete Notification");
        int activeSteps = getDataValue(DataType.Active);
        return new CompleteNotice(activeSteps, settings.getActiveGoal());
      }
    } else {
      if (hasSent) {
        LogUtil.debug("health.bg.notify",
            "Skip Active Complete Notification. Settings enabled? %s, isActiveHour? %s, "
                + "activeTimeSent? %s",
            enabled, activeHour, activeTimeSent);
        return new CancelNotice(512L);
      }
    }

    return null;
  }

  public void setMotion(MotionType motion) {
    this.motion = motion;
    LogUtil.debug("health.bg.notify", "Set current motion to %s, can notify? %s", motion, canNotify());
    updateMotionTimes();
  }

  public void setDataSource(StepDataSource dataSource) {
    // Null installs a fresh data source starting now, so dataSource is never null after this call.
    this.dataSource = dataSource != null ? dataSource : createDataSource();
  }

  public void setCharging(boolean charging) {
    this.charging = charging;
    LogUtil.debug("health.bg.notify", "Charging status changed to plugged? %s, can notify? %s", charging,
        canNotify());
    updateMotionTimes();
  }

  private int getStepsAt(int halfSeconds) {
    return dataSource.getValueAt(DataType.Step, halfSeconds);
  }

  private int getDataValue(DataType type) {
    return dataSource.getTotal(type);
  }

  public boolean isNotDisturbTime(long now) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(now);
    int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
    int[] activeHours = settings.getActiveHours();
    // Quiet when the hour is 0, at or after activeHours[0], or before activeHours[1]; with {22,
    // 8}, hour 21 is allowed while 23 and 7 are quiet.
    return hourOfDay == 0 || hourOfDay >= activeHours[0] || hourOfDay < activeHours[1];
  }

  private Notice buildActiveNotice(long now) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(now);

    boolean isSilenced = settings.isNotificationDisabled();
    // Compares now with boot time (now minus elapsed realtime); the same hour means the device
    // started during this hour, and no reminder is built.
    boolean isJustPowerUp = TimeUtils.isSameHour(calendar.getTimeInMillis(),
        calendar.getTimeInMillis() - elapsedRealtime());
    boolean enabled = settings.isActiveNotifyEnabled()
        && settings.isStepEnabled()
        && settings.isActiveEnabled();
    boolean activeAchieve = getDataValue(DataType.Active) >= settings.getActiveGoal();
    if (!enabled || isSilenced || isJustPowerUp || activeAchieve) {
      LogUtil.debug("health.bg.notify",
          "Skip active notify. Settings enabled? %s,is active achieve? %s, " +
          "notification disabled? %s, isJustPowerUp? %s",
          enabled, activeAchieve, isSilenced, isJustPowerUp);
      return null;
    }

    Calendar last = TimeUtils.alignToCalendar(calendar.getTimeInMillis());
    int lastHalfMin = (int) TimeUnit.MILLISECONDS.toSeconds(last.getTimeInMillis());
    int currentHalfMin = lastHalfMin - (int) TimeUnit.MINUTES.toSeconds(30L);
    // While the data source does not yet cover the last 30 minutes, no reminder is built.
    if (currentHalfMin < dataSource.getStartTime()) {
      return null;
    }
    int last30MinSteps = getStepsAt(currentHalfMin) + getStepsAt(lastHalfMin);
    // Remaining steps toward 100 in the last 30 minutes: 40 steps leave 60, and any total of 100
    // or more yields no reminder.
    int currentRemain = 100 - last30MinSteps;
    boolean isInActiveTime = currentRemain > 0;
    LogUtil.info("health.bg.notify", "In proper time, hour inactive? %s", isInActiveTime);
    if (isInActiveTime) {
      // Stamped before the notice type is chosen, so the completion check for this hour can see it
      // later.
      lastActiveNoticeTime = now();
      // Activity within the last ten minutes gets the remaining-steps reminder, otherwise the
      // stand-up reminder; both use bit 256 and so the same notification id.
      if (isActiveRecently()) { // Active remain.
        LogUtil.debug("health.bg.notify", "send Active Notify Notification, with %d steps remain.",
            currentRemain);
        return new RemindNotice(currentRemain);
      } else { // Sit Long Time.
        LogUtil.debug("health.bg.notify", "send Stand Up Notification, with %d steps remain.", currentRemain);
        return new StandUpNotice();
      }
    }
    return null;
  }

  /**
   * Every time read in this class goes through now() and elapsedRealtime(), so overriding them
   * shifts all time-based decisions together.
   */
  long now() {
    return System.currentTimeMillis();
  }

  long elapsedRealtime() {
    return SystemClock.elapsedRealtime();
  }
}
