/*
 * Receives the broadcasts sent through the PendingIntent built in MotionProviderBase and passes
 * them to static, process-wide registries. Providers subscribe to those registries rather than to
 * the receiver itself.
 */
package com.torsazo.health.core.data.hds.provider.motion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lib.common.core.base.event.CallbackRegistry;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransitionResult;
import com.torsazo.android.common.utils.LogUtil;

public class DetectedActivityReceiver extends BroadcastReceiver {

  public static CallbackRegistry<ActivityTransitionResult> transitionCallbacks =
      new CallbackRegistry<>();
  public static CallbackRegistry<ActivityRecognitionResult> recognitionCallbacks =
      new CallbackRegistry<>();

  @Override
  public void onReceive(Context context, Intent intent) {
    LogUtil.log("health.reg.gms.rvr", "onReceive");
    // Transition results are checked first. An intent that carries neither kind of result is only
    // logged.
    if (ActivityTransitionResult.hasResult(intent)) {
      LogUtil.log("health.reg.gms.rvr", "activity-transition");
      ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
      transitionCallbacks.dispatch(result);
    } else if (ActivityRecognitionResult.hasResult(intent)) {
      LogUtil.log("health.reg.gms.rvr", "activity-recognition");
      // The recognition result itself is not extracted from the intent here.
      recognitionCallbacks.fire();
    }
  }
}
