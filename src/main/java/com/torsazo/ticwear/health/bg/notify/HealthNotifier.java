/*
 * Bridges device state changes to notifications: each motion, off-body, charging or data-source
 * update is pushed into a NoticeGenerator, which is then asked for notices right away. sendNotices
 * turns each notice into a post or cancel through NotificationHelper, reports a setting key for
 * the reminder and completion sends, and writes the notice's mask back to HealthPreferences as
 * sent or cleared. The generator reads its settings from the HealthPreferences instance given at
 * construction. The constructor registers this object with BatteryMonitor, so unregister must be
 * called to stop battery callbacks.
 */
package com.torsazo.ticwear.health.bg.notify;

import android.content.Context;

import com.torsazo.android.common.battery.BatteryMonitor;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.ticwear.health.HealthSettingsReporter;
import com.torsazo.ticwear.health.NotifiActivity;
import com.torsazo.ticwear.health.utils.HealthPreferences;
import com.torsazo.wear.health.aw.R;

import lib.core.base.health.data.daily.StepDataSource;

public class HealthNotifier implements BatteryMonitor.Listener {
  private final NoticeGenerator noticeGenerator;
  private final Context context;

  public HealthNotifier(Context context) {
    this.context = context;
    noticeGenerator = new NoticeGenerator(HealthPreferences.getInstance(context));
    BatteryMonitor.getInstance(context).addListener(this);
  }

  private void sendNotices() {
    for (NoticeGenerator.Notice notice : noticeGenerator.collectNotices()) {
      // Cancel given notifications.
      if (notice.action == NoticeGenerator.Action.Cancel) {
        long mask = notice.mask;
        // Walks the set bits from lowest up: idFromBit uses the lowest set bit, then that bit is
        // cleared. For mask 768 (256|512) this cancels id 10008, then 10009.
        for (int i = Long.bitCount(mask); i > 0; i--) {
          int id = NotificationHelper.idFromBit(mask);
          mask &= ~(1L << Long.numberOfTrailingZeros(mask));
          NotificationHelper.cancelNotification(context, id);
        }
      } else if (notice.action == NoticeGenerator.Action.Send) {
        if (notice instanceof NoticeGenerator.RemindNotice) {
          NoticeGenerator.RemindNotice remindNotice = (NoticeGenerator.RemindNotice) notice;
          int stepsRemain = remindNotice.stepsRemain;
          NotificationHelper.sendActiveRemain(context, stepsRemain);
          HealthSettingsReporter.getInstance().putSettingKey("active_notify");
        } else if (notice instanceof NoticeGenerator.StandUpNotice) {
          NotificationHelper.sendActiveReminder(context);
          HealthSettingsReporter.getInstance().putSettingKey("active_notify");
        } else if (notice instanceof NoticeGenerator.CompleteNotice) {
          NoticeGenerator.CompleteNotice complete = (NoticeGenerator.CompleteNotice) notice;
          int count = complete.count;
          int goal = complete.goal;
          NotificationHelper.sendActiveFinished(context, count, goal);
          HealthSettingsReporter.getInstance().putSettingKey("active_complete_after_notify");
        } else if (notice instanceof NoticeGenerator.DoneNotice) {
          long mask = notice.mask;
          int[] values = ((NoticeGenerator.DoneNotice) notice).values;
          // The mask picks the goal: 2 formats exercise minutes, 1 the step total, and 4 the
          // active value with the 100 passed as a second value. 7 means all three goals were met
          // and starts NotifiActivity instead of posting.
          if (mask == 2L) {
            String title = context.getString(R.string.health_time_done_title);
            String content = context.getString(R.string.health_time_done, values[0]);
            NotificationHelper.sendDoneNotice(context, title, content, mask);
          } else if (mask == 1L) {
            String title = context.getString(R.string.health_step_done_title);
            String content = context.getString(R.string.health_step_done, values[0]);
            NotificationHelper.sendDoneNotice(context, title, content, mask);
          } else if (mask == 4L) {
            String title = context.getString(R.string.health_count_done_title);
            String content = context.getString(R.string.health_count_done, values[0], values[1]);
            NotificationHelper.sendDoneNotice(context, title, content, mask);
          } else if (mask == 7L) {
            NotifiActivity.start2(context);
          }
        } else if (notice instanceof NoticeGenerator.GoalNotice) {
          NoticeGenerator.GoalNotice goalNotice = (NoticeGenerator.GoalNotice) notice;
          int steps = goalNotice.steps;
          int goal = goalNotice.goal;
          NotificationHelper.sendStepGoal(context, steps, goal);
        }
      }

      // Records each acted-on mask as true after a send and false after a cancel; a notice with
      // Nothing leaves the stored flags untouched.
      if (notice.action != NoticeGenerator.Action.Nothing) {
        HealthPreferences.getInstance(context).setDoneNotifyFlag(
            notice.mask, notice.action == NoticeGenerator.Action.Send);
      }
    }
  }

  public void unregister() {
    BatteryMonitor.getInstance(context).removeListener(this);
  }

  /**
   * Each state setter updates the generator first, so the notices collected right after see the
   * new state.
   */
  public void onMotionChanged(MotionType motion) {
    noticeGenerator.setMotion(motion);
    sendNotices();
  }

  public void onOffBodyChanged(boolean offBody) {
    noticeGenerator.setOffBody(offBody);
    sendNotices();
  }

  public void setDataSource(StepDataSource dataSource) {
    noticeGenerator.setDataSource(dataSource);
    sendNotices();
  }

  @Override
  public void onBatteryChanged(BatteryMonitor.BatteryStatus status) {
    // Any nonzero plugged value counts as charging, which blocks reminder notices in the
    // generator.
    boolean plugged = status.plugged != 0;
    noticeGenerator.setCharging(plugged);
    sendNotices();
  }
}
