/*
 * Decides whether a new cumulative step reading is plausible against the previous one and collects
 * the rejected cases for analytics. isValid sorts a reading into negative, decreasing (where a
 * drop to 0 counts as a reset), over one million, or in range with a speed check. Each rejection
 * category keeps a running count and up to five example strings. The collected cases are sent as
 * one event at most once per eight hours, tracked through a timestamp in the key-value store, and
 * the counters are then cleared.
 */
package app.motion.sensor;

import android.content.Context;

import base.core.common.data.prefs.KeyValueStore;

import analytics.JsonObject;
import analytics.report.EventReporter;

import com.torsazo.android.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Validate the new step data for suspicious values and report the cases.
 */
class StepValidator {
  private final Context context;
  private final KeyValueStore store;

  /**
   * Set after the first large-step event and never cleared, so each validator instance sends that
   * event once.
   */
  private boolean reported = false;
  //not ascending total count
  private int notAscendingCount = 0;
  //not ascending records
  private ArrayList<String> notAscendingEvents = new ArrayList<>(5);
  //zero total count
  private int zeroCount = 0;
  //zero records
  private ArrayList<String> zeroEvents = new ArrayList<>(5);
  //large steps total count
  private int largeCount = 0;
  //large step records
  private ArrayList<String> largeEvents = new ArrayList<>(5);
  //reset total count
  private int resetCount = 0;
  //reset records
  private ArrayList<String> resetEvents = new ArrayList<>(5);
  //high speed count
  private int fastSpeedCount = 0;
  //high speed events
  private ArrayList<String> fastSpeedEvents = new ArrayList<>(5);

  StepValidator(Context context, KeyValueStore store) {
    this.context = context;
    this.store = store;
  }

  /**
   * The order of checks matters: a decrease is tested before the range, so a drop from 2,000,000
   * to 1,500 counts as not ascending rather than large.
   */
  boolean isValid(int step, int lastStep, long time, long lastTime) {
    boolean reportLog = true;
    boolean valid;
    // 0. step should not be negative
    if (step < 0) {
      zeroCount++;
      // Only the first five examples are kept while the count keeps growing, which bounds the size
      // of the report.
      if (zeroEvents.size() < 5)
        zeroEvents.add("Zero, lastStep=" + lastStep + ", curStep=" + step + ", time=" + time);
      LogUtil.e("health.data.validator", "StepSensor ignore step < 0");
      valid = false;
    } else if (step < lastStep) {
      // 1. step should increase
      if (step == 0) {
        resetCount++;
        if (resetEvents.size() < 5)
          resetEvents.add("Reset, lastStep=" + lastStep + ", curStep=" + step + ", time=" + time);
        LogUtil.d("health.data.validator", "StepSensor reset");
      } else {
        notAscendingCount++;
        if (notAscendingEvents.size() < 5)
          notAscendingEvents.add("NotAscending, lastStep=" + lastStep + ", curStep=" + step + ", time=" + time);
        LogUtil.e("health.data.validator", "StepSensor reported step not ascending");
      }
      valid = false;
    } else if (step <= 1000000) {
      // 3. speed should not be too high
      if (lastTime > 0) {
        // Speed is steps per second over the gap: 6000 steps in 5 seconds is 1200 per second and
        // is rejected. The same step at the same time gives 0/0 = NaN, which passes because the
        // comparison is negated.
        float deltaTime = (time - lastTime) / 1000f;
        int deltaStep = step - lastStep;
        float speed = deltaStep / deltaTime;
        if (!(speed > 1000)) {
          valid = true;
        } else {
          fastSpeedCount++;
          if (fastSpeedEvents.size() < 5)
            fastSpeedEvents.add("FastSpeed, speed=" + speed + ", duration=" + deltaTime + ", steps=" + deltaStep);
          LogUtil.e("health.data.validator", "Got fast speed with %d steps in %.1f seconds (%.1f step/sec)",
                  deltaStep, deltaTime, speed);
          valid = false;
        }
      } else {
        // With no stored time there is no interval to check, so the first in-range reading is
        // rejected.
        valid = false;
      }
      // In-range readings, including fast-speed rejections, never trigger a report, so fast-speed
      // cases are only sent when a later negative, decreasing or large reading triggers one.
      reportLog = false;
    } else {
      // 2. step should not be too large
      largeCount++;
      if (largeEvents.size() < 5)
        largeEvents.add("Large, lastStep=" + lastStep + ", curStep=" + step + ", time=" + time);
      LogUtil.e("health.data.validator", "StepSensor ignore large step");
      if (!reported) {
        reportLargeStep(step);
        reported = true;
      }
      valid = false;
    }
    if (reportLog) reportBadCases(false);
    return valid;
  }

  /**
   * Reports a large step as an event.
   */
  private void reportLargeStep(int step) {
    JsonObject o = new JsonObject();
    o.put("steps", step);
    EventReporter.getInstance(context).report("step_error", o);
  }

  /**
   * Reports all the bad cases as an event.
   */
  private void reportBadCases(boolean ignoreFrequencyControl) {
    // There is nothing to send when every counter is zero, regardless of the throttle.
    if (notAscendingCount == 0 && zeroCount == 0 && largeCount == 0 && resetCount == 0 && fastSpeedCount == 0) {
      LogUtil.d("health.data.validator", "StepSensor no need to report");
      return;
    }
    // isValid always passes false here, so the eight-hour throttle applies.
    if (!ignoreFrequencyControl) {
      long timestamp = store.get("step_bad_cases_time", 0L);
      // With no stored send time the default of 0 lets the first report through.
      if (System.currentTimeMillis() - timestamp < TimeUnit.HOURS.toMillis(8)) {
        LogUtil.d("health.data.validator", "StepSensor skip report bad cases");
        return;
      }
    }
    LogUtil.d("health.data.validator", "StepSensor report bad cases");
    JsonObject o = new JsonObject();
    if (notAscendingCount > 0) {
      o.put("not_ascending_count", notAscendingCount);
      o.put("not_ascending_events", notAscendingEvents);
    }
    if (zeroCount > 0) {
      o.put("zero_count", zeroCount);
      o.put("zero_events", zeroEvents);
    }
    if (largeCount > 0) {
      o.put("large_count", largeCount);
      o.put("large_events", largeEvents);
    }
    if (resetCount > 0) {
      o.put("reset_count", resetCount);
      o.put("reset_events", resetEvents);
    }
    if (fastSpeedCount > 0) {
      o.put("fast_speed_count", fastSpeedCount);
      o.put("fast_speed_events", fastSpeedEvents);
    }
    EventReporter.getInstance(context).report("step_bad_cases", o);
    // The send time is persisted, so the throttle spans every validator sharing this store, while
    // the counters are cleared in memory only.
    store.put("step_bad_cases_time", System.currentTimeMillis());
    clearCounters();
  }

  private void clearCounters() {
    notAscendingCount = 0;
    notAscendingEvents.clear();
    zeroCount = 0;
    zeroEvents.clear();
    largeCount = 0;
    largeEvents.clear();
    resetCount = 0;
    resetEvents.clear();
    fastSpeedCount = 0;
    fastSpeedEvents.clear();
  }
}
