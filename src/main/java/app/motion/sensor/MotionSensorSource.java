/*
 * Turns batched step-sensor readings into motion samples, preferring a vendor sensor that also
 * reports a distance value and a motion-type code, and falling back to the platform step counter.
 * Each batch reads the previous step, time, distance and type from the key-value store and
 * overwrites them with the new reading. It then asks StepValidator whether the step is plausible
 * and emits one sample spanning the previous and current time.
 */
package app.motion.sensor;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import androidx.core.util.Pair;

import base.core.common.data.prefs.KeyValueStore;

import health.util.DebugConfig;
import health.util.MathUtils;
import health.util.SensorHelper;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.health.core.data.pojo.sample.TicMotionSample;

import java.util.concurrent.TimeUnit;

/**
 * Provide step-event based on raw sensor data.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MotionSensorSource extends PeriodicSensorSource<TicMotionSample> {
  private static final long MAX_GAP_MS = TimeUnit.HOURS.toMillis(4);
  // Vendor sensor type reporting steps, frequency distance and motion type
  private static final int TYPE_MOTION = 33171020;

  private final KeyValueStore store;
  private final StepValidator validator;

  public MotionSensorSource(Context context, KeyValueStore store) {
    this(context, store, selectSensor(context));
  }

  /**
   * Picks the vendor sensor when present, else the non-wake-up step counter; the paired name is
   * passed on to the base class as its log tag.
   */
  private static Pair<Sensor, String> selectSensor(Context context) {
    SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    Sensor sensor = SensorHelper.getSensor(sm, TYPE_MOTION);
    String logName = "NEW_MOTION";
    if (sensor == null) {
      sensor = SensorHelper.getSensorOrDefault(sm, Sensor.TYPE_STEP_COUNTER, false /* includeWakeUp */);
      logName = "STEP_COUNTER";
    }
    return Pair.create(sensor, logName);
  }

  private MotionType toMotionType(int type) {
    return MotionTypeMapper.fromCode(type);
  }

  /**
   * Setup MotionSensorSource with the given sensor and its log name.
   */
  private MotionSensorSource(Context context, KeyValueStore store, Pair<Sensor, String> selected) {
    super(context, selected.first, selected.second);
    this.store = store;
    validator = new StepValidator(context, store);
  }

  @Override
  protected void onBatchedData(long time, long offset, int accuracy, float[] values) {
    // True only when the vendor sensor was chosen; it decides whether values[1] and values[2] are
    // read and stored.
    boolean motionChanged = getSensorType() == TYPE_MOTION;
    int step = (int) values[0];
    int lastStep = store.get("last_step", 0);
    float lastDistance = store.get("last_freq_distance", 0f);
    long lastTime = store.get("last_step_time", 0L);
    MotionType lastTypeV = MotionType.from(store.get("last_motion_type", -1));
    MotionType typeV = MotionType.Unknown;

    // The store is updated before validation, so a rejected reading still becomes the next
    // baseline: a counter that restarts at 0 is dropped once, then counting resumes from 0. The
    // first call always arrives with a stored time of 0, which the validator rejects.
    store.put("last_step", step);
    store.put("last_step_time", time);
    if (motionChanged) {
      typeV = toMotionType((int) values[2]);
      store.put("last_motion_type", typeV.typeCode);
      store.put("last_freq_distance", values[1]);
    }
    if (!validator.isValid(step, lastStep, time, lastTime)) {
      LogUtil.e("health.data.motion", "Step %d with lastStep %d not valid, skip it.", step, lastStep);
      return;
    }

    // Moving the baseline to the current reading makes delta and deltaTime both 0, so after a gap
    // over four hours an empty sample is still emitted.
    if (time - lastTime > MAX_GAP_MS) {
      // Reset reference point to now if time range is too long
      LogUtil.e("health.data.motion", "Time range [%d-%d] is unreliable.", lastTime, time);
      lastTime = time;
      lastStep = step;
    }
    int delta = step - lastStep;
    long deltaTime = time - lastTime;
    float freq;
    if (motionChanged) {
      float distance = values[1];
      // Per-step change of the distance value: steps going from 1000 to 1200 with distance going
      // from 800 to 850 give 50 / 200 = 0.25, and a delta of 0 gives 0 instead of dividing by
      // zero.
      freq = delta > 0 ? (distance - lastDistance) / delta : 0;
      if (DebugConfig.Flags.isEnabled()) {
        LogUtil.d("health.data.motion", "Got new step %d with freqDistance %.2f, motion changed %s -> %s",
            step, distance, lastTypeV, typeV);
      }
    } else {
      // Elapsed milliseconds are converted to seconds before computing the frequency.
      freq = MathUtils.stepFrequency(deltaTime / 1000f, delta);
      if (DebugConfig.Flags.isEnabled()) {
        LogUtil.d("health.data.motion", "Got new step %d with freq %.2f", step, freq);
      }
      freq = (float) MathUtils.round(freq);
    }
    // With the step-counter fallback, typeV stays Unknown while lastTypeV comes from whatever type
    // was last stored.
    emit(new TicMotionSample(lastTime, time, accuracy, delta, freq, lastTypeV, typeV));
  }
}
