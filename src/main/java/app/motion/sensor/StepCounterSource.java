/*
 * Turns batched platform step-counter readings into step samples with a step count and a rounded
 * frequency. The last step and time live in the key-value store and are overwritten on every
 * batch, before any check. Each reading therefore becomes the baseline for the next, even when it
 * is rejected.
 */
package app.motion.sensor;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.os.Build;

import base.core.common.data.prefs.KeyValueStore;

import health.util.DebugConfig;
import health.util.MathUtils;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.core.data.pojo.sample.StepSample;

import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class StepCounterSource extends PeriodicSensorSource<StepSample> {
  private static final long MAX_GAP_MS = TimeUnit.HOURS.toMillis(4);
  private static final long INACCURATE_GAP_MS = TimeUnit.HOURS.toMillis(1);

  private final KeyValueStore store;
  private final StepValidator validator;

  public StepCounterSource(Context context, KeyValueStore store) {
    super(context, Sensor.TYPE_STEP_COUNTER, "STEP_COUNTER", false);
    this.store = store;
    validator = new StepValidator(context, store);
  }

  @Override
  protected void onBatchedData(long time, long offset, int accuracy, float[] values) {
    int step = (int) values[0];
    int lastStep = store.get("last_step", 0);
    long lastTime = store.get("last_step_time", (long) 0);
    store.put("last_step", step);
    store.put("last_step_time", time);
    // A clock that did not move forward drops the reading, though its values have already replaced
    // the baseline.
    if (time <= lastTime) {
      LogUtil.e("health.data.step", "Time change %d -> %d invalid, skip step.", lastTime, time);
      return;
    }
    if (!validator.isValid(step, lastStep, time, lastTime)) {
      LogUtil.e("health.data.step", "Step %d with lastStep %d not valid, skip it.", step, lastStep);
      return;
    }

    // After a gap over four hours, delta becomes 0, so the early return below emits nothing.
    if (time - lastTime > MAX_GAP_MS) {
      // Reset reference point to now if time range is too long
      LogUtil.e("health.data.step", "Time range [%d-%d] is unreliable.", lastTime, time);
      lastTime = time;
      lastStep = step;
    } else if (time - lastTime > INACCURATE_GAP_MS) {
      // Only count the last minute if the gap is over an hour
      long oldLastTime = lastTime;
      // For a gap between one and four hours, all steps are attributed to the final minute: 300
      // steps over two hours yield a 60-second sample of 300 steps.
      lastTime = time - 60000;
      LogUtil.e("health.data.step", "Time range [%d-%d] is inaccurate, set to [%d-%d].", oldLastTime, time, lastTime,
          time);
    }
    int delta = step - lastStep;
    long deltaTime = time - lastTime;
    // Catches both the four-hour reset above and a counter that did not change.
    if (delta == 0) {
      // Don't call callbacks if the delta is empty
      return;
    }
    // Elapsed milliseconds are converted to seconds before computing the frequency.
    float freq = MathUtils.stepFrequency(deltaTime / 1000f, delta);
    if (DebugConfig.Flags.isEnabled()) {
      LogUtil.d("health.data.step", "Got new step %d with freq %.2f", step, freq);
    }
    freq = (float) MathUtils.round(freq);
    emit(new StepSample(lastTime, time, accuracy, delta, freq));
  }
}
