package app.motion.sensor;

import android.content.Context;
import android.hardware.Sensor;

import sensor.core.SensorProvider;

public class PeriodicSensorSource<Data> extends SensorProvider<Data> {

  PeriodicSensorSource(Context context, int sensorType, String durationLogTag,
      boolean supportBatching) {
    super(context, sensorType, durationLogTag, supportBatching);
  }

  @Override
  protected int getSamplingPeriod() {
    // Both periods are in microseconds, as Android sensor registration expects: 60 s when the long
    // period is used, otherwise 6 s.
    return useLongSamplingPeriod() ? 60000 * 1000 : 6000 * 1000;
  }

  /**
   * A paused (or auto-paused) flow samples at the long period, as SensorProvider slows its
   * default rate while paused.
   */
  protected boolean useLongSamplingPeriod() {
    return isPaused();
  }

  @Override
  protected int getMaxReportLatency() {
    // Batched events may be held for up to 60 s before delivery.
    return 60000000;
  }

  PeriodicSensorSource(Context context, Sensor sensor, String durationLogTag) {
    super(context, sensor, durationLogTag);
  }
}
