/*
 * Turns Google Play services activity-transition events into Motion data points, each spanning
 * from the previous transition to the current one. startSampling registers enter and exit
 * transitions for four activities with the shared broadcast PendingIntent, and subscribes to
 * DetectedActivityReceiver.transitionCallbacks only after that request succeeds. stopSampling
 * undoes both steps in the same order. onTransitionResult reads and rewrites the last motion type
 * and time in the key-value store, the same keys MotionProviderBase.onFlush uses to track the
 * start of the open segment.
 */
package com.torsazo.health.core.data.hds.provider.motion;

import android.annotation.SuppressLint;
import android.content.Context;

import lib.common.core.base.event.ResultListener;
import lib.common.core.base.event.ResultSender;
import base.core.common.data.prefs.KeyValueStore;
import app.hds.provider.SamplingConfig;

import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.Task;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.pojo.MotionType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GmsActivityTransitionProvider extends MotionProviderBase
    implements ResultListener<ActivityTransitionResult> {

  private static final int[] activityTypes = {
      DetectedActivity.STILL, DetectedActivity.RUNNING,
      DetectedActivity.ON_BICYCLE, DetectedActivity.WALKING
  };
  private static final int[] transitionTypes = {
      ActivityTransition.ACTIVITY_TRANSITION_ENTER,
      ActivityTransition.ACTIVITY_TRANSITION_EXIT
  };

  public GmsActivityTransitionProvider(Context context, KeyValueStore store) {
    super(context, store);
  }

  /**
   * The request is the cross product of the two arrays: four activities times two transition types
   * gives eight entries.
   */
  private ActivityTransitionRequest buildTransitionRequest() {
    List<ActivityTransition> transitions = new ArrayList<>();
    for (Integer activityType : activityTypes) {
      for (Integer transitionType : transitionTypes) {
        ActivityTransition.Builder builder = new ActivityTransition.Builder();
        builder.setActivityTransition(transitionType);
        builder.setActivityType(activityType);
        transitions.add(builder.build());
      }
    }
    return new ActivityTransitionRequest(transitions);
  }

  @SuppressLint("MissingPermission")
  @Override
  protected void startSampling(SamplingConfig params) {
    // The base call resets lastMotionTime to 0 and flushes, which can close a stale segment before
    // new events arrive.
    super.startSampling(params);

    ActivityRecognitionClient client = activityClient;
    // mergedParams recreates an equal PendingIntent, so the removal in stopSampling matches this
    // registration.
    Task<Void> task = client.requestActivityTransitionUpdates(buildTransitionRequest(), mergedParams());
    task.addOnSuccessListener(ignored -> {
      LogUtil.log("hds.motion_gms", "requestActivityTransitionUpdates success");
      // No callbacks reach this provider if the request fails.
      DetectedActivityReceiver.transitionCallbacks.addListener(this);
    });
    task.addOnFailureListener(ensure -> {
      LogUtil.log("hds.motion_gms", "requestActivityTransitionUpdates failure", ensure);
    });
  }

  @SuppressLint("MissingPermission")
  @Override
  protected void stopSampling() {
    ActivityRecognitionClient client = activityClient;
    Task<Void> task = client.removeActivityTransitionUpdates(mergedParams());
    task.addOnSuccessListener(ignored -> {
      LogUtil.log("hds.motion_gms", "removeActivityTransitionUpdates success");
      DetectedActivityReceiver.transitionCallbacks.removeListener(this);
    });
    task.addOnFailureListener(ensure -> {
      LogUtil.log("hds.motion_gms", "removeActivityTransitionUpdates failure", ensure);
    });
  }

  @Override
  protected void restartWith(SamplingConfig params) {
    // The transition request takes no sampling parameters, so a config change leaves the current
    // registration as it is.
    LogUtil.log("hds.motion_gms", "GMS AT API don't use params, skip restarting");
  }

  /**
   * Only the four requested activities map to specific types; any other code becomes Unknown.
   */
  private MotionType toMotionType(int activity) {
    switch (activity) {
      case DetectedActivity.STILL:
        return MotionType.Static;
      case DetectedActivity.ON_BICYCLE:
        return MotionType.Bike;
      case DetectedActivity.WALKING:
        return MotionType.Walk;
      case DetectedActivity.RUNNING:
        return MotionType.Run;
      default:
        return MotionType.Unknown;
    }
  }

  @Override
  public void onTransitionResult(ResultSender<ActivityTransitionResult> sender,
                                 ActivityTransitionResult result) {
    List<ActivityTransitionEvent> events = result.getTransitionEvents();
    LogUtil.log("hds.motion_gms", "ActivityTransitionResult: %s", events.toString());

    for (ActivityTransitionEvent event : events) {
      // Only entering a new activity closes the previous motion segment.
      if (event.getTransitionType() != ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
        continue;
      }

      // The previous type and time are read from the store, so values written by onFlush also
      // count as a segment start.
      MotionType lastType = MotionType.from(store.get("last_motion_type", MotionType.Unknown.typeCode));
      MotionType type = toMotionType(event.getActivityType());
      long startTime = store.get("last_motion_time", 0L);
      long refTime = lastMotionTime;
      // Event times are elapsed-realtime nanoseconds. For example, 3,600,000,000,000 ns becomes
      // 3,600,000 ms, which toWallClock then shifts onto the wall clock.
      long endTime = toWallClock(TimeUnit.NANOSECONDS.toMillis(event.getElapsedRealTimeNanos()));
      // The store and lastMotionTime are updated before validation, so a rejected segment still
      // moves the start point to this event.
      store.put("last_motion_type", type.typeCode);
      store.put("last_motion_time", endTime);
      lastMotionTime = endTime;

      // refTime is lastMotionTime from before this event: 0 after a restart that flushed nothing,
      // which applies the 15-minute restart limit, else the 4-hour update limit applies.
      if (!MotionTimeValidator.isReliableTimeRange(endTime, refTime, startTime)) {
        // Right after startSampling (refTime 0), a 20-minute segment exceeds the 15-minute limit
        // and is skipped. The same range with a nonzero refTime passes because it is under 4
        // hours. A startTime of 0 always fails.
        continue;
      }

      // The values are the pair of previous type and new type.
      float[] values = {lastType.typeCode, type.typeCode};
      DataPoint point = new DataPoint(getDataType(), startTime, endTime);
      point.setValues(values);
      dispatch(point);
    }
  }
}
