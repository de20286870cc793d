/*
 * Base for the Play services motion provider. It holds the Activity Recognition client, the store
 * with the last motion type and time, and the in-memory lastMotionTime. startSampling clears
 * lastMotionTime and then flushes. onFlush closes a segment that has been open longer than
 * flushGapMillis and restarts it at the current time.
 */
package com.torsazo.health.core.data.hds.provider.motion;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import base.core.common.data.prefs.KeyValueStore;
import app.hds.provider.BaseProvider;
import app.hds.provider.SamplingConfig;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MotionType;

public abstract class MotionProviderBase extends BaseProvider {

  protected final Context context;
  protected final KeyValueStore store;
  protected ActivityRecognitionClient activityClient;
  protected long lastMotionTime = 0L;

  protected MotionProviderBase(Context context, KeyValueStore store) {
    super(DataType.Motion);
    this.context = context;
    this.store = store;
    activityClient = ActivityRecognition.getClient(context);
  }

  // Converts an elapsed-realtime timestamp into wall-clock milliseconds.
  protected long toWallClock(long elapsed) {
    // Example: an elapsed value 1,000 ms older than the current elapsedRealtime maps to
    // currentTimeMillis minus 1,000.
    return elapsed - SystemClock.elapsedRealtime() + System.currentTimeMillis();
  }

  @Override
  protected void startSampling(SamplingConfig params) {
    lastMotionTime = 0L;
    onFlush();
  }

  @Override
  protected void onFlush() {
    long now = toWallClock(SystemClock.elapsedRealtime());
    MotionType motionType = MotionType.from(
        store.get("last_motion_type", MotionType.Unknown.typeCode));
    long updateHour = store.get("last_motion_time", 0L);
    // A segment open for 15 minutes or less is left for the next transition event to close.
    if (now - updateHour <= MotionTimeConstants.flushGapMillis) {
      return;
    }

    // A stored time of 0 means no segment has started, so nothing is dispatched, though the time
    // is still set below.
    if (updateHour > 0) {
      DataPoint point = new DataPoint(getDataType(), updateHour, now);
      // The same type is used at both ends because no transition occurred.
      point.setValues(new float[]{motionType.typeCode, motionType.typeCode});
      dispatch(point);
    }
    store.put("last_motion_type", motionType.typeCode);
    store.put("last_motion_time", now);
    lastMotionTime = now;
  }

  protected PendingIntent mergedParams() {
    Intent intent = new Intent(context, DetectedActivityReceiver.class);
    return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }
}
