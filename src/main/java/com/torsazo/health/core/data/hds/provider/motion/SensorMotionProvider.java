/*
 * Motion provider fed by a hardware sensor through an inner SensorProvider subclass. startSampling
 * sets the config before prepare, because the latency and sampling getters read it. Each batched
 * event closes the segment from the stored last time to the event timestamp, stores the new type
 * and time, and dispatches a point if MotionTimeValidator accepts the range. Subclasses only map
 * sensor values to a MotionType.
 */
package com.torsazo.health.core.data.hds.provider.motion;

import android.content.Context;
import android.os.SystemClock;

import sensor.core.SensorProvider;
import base.core.common.data.prefs.KeyValueStore;
import app.hds.provider.BaseProvider;
import app.hds.provider.SamplingConfig;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MotionType;

public abstract class SensorMotionProvider extends BaseProvider {

  private final KeyValueStore store;
  private final MotionSensorListener sensorListener;

  SensorMotionProvider(Context context, int sensorType, KeyValueStore store) {
    super(DataType.Motion);
    this.sensorListener = new MotionSensorListener(context, sensorType);
    this.store = store;
  }

  @Override
  protected void startSampling(SamplingConfig params) {
    sensorListener.setConfig(params);
    sensorListener.prepare();
    sensorListener.resume();
    sensorListener.advance(SystemClock.elapsedRealtime(), System.currentTimeMillis());
  }

  @Override
  protected void onFlush() {
    sensorListener.flushSensor();
  }

  @Override
  protected void stopSampling() {
    sensorListener.stop();
  }

  abstract MotionType toMotionType(float[] data);

  private class MotionSensorListener extends SensorProvider<DataPoint> {

    private SamplingConfig config;

    MotionSensorListener(Context context, int sensorType) {
      super(context, sensorType, "MOTION_SENSOR");
    }

    void setConfig(SamplingConfig params) {
      this.config = params;
    }

    @Override
    protected int getMaxReportLatency() {
      // The config value is multiplied by 1000; for example, 5 becomes 5000.
      return config.latency * 1000;
    }

    @Override
    protected int getSamplingPeriod() {
      return config.sampling * 1000;
    }

    @Override
    protected boolean shouldReport() {
      return false;
    }

    @Override
    protected boolean shouldSkipEvent(long timestamp) {
      return false;
    }

    @Override
    protected void onBatchedData(long timestamp, long receiveTimeMillis, int accuracy, float[] values) {
      MotionType lastMotionType = MotionType.from(store.get("last_motion_type", -1));
      long lastMotionTs = store.get("last_motion_time", 0L);

      MotionType motionType = SensorMotionProvider.this.toMotionType(values);
      // The store is updated before validation, so a rejected range still moves the segment start
      // to this event.
      store.put("last_motion_type", motionType.typeCode);
      store.put("last_motion_time", timestamp);

      // receiveTimeMillis is passed as refTime, so only a receive time of 0 selects the 15-minute
      // limit; otherwise ranges of up to 4 hours pass.
      if (!MotionTimeValidator.isReliableTimeRange(timestamp, receiveTimeMillis, lastMotionTs)) {
        return;
      }

      DataPoint point = new DataPoint(SensorMotionProvider.this.getDataType(), lastMotionTs, timestamp);
      point.setValues(new float[]{lastMotionType.typeCode, motionType.typeCode});
      SensorMotionProvider.this.dispatch(point);
    }
  }
}
