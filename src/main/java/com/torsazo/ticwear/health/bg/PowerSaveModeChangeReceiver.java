/*
 * Reacts to the power-save broadcast. The session is stopped only when "enable" is true and
 * "power_mode_type" is 1. Any other combination, including enable with a different type, is
 * treated as power save being off and starts a sensor flush.
 */
package com.torsazo.ticwear.health.bg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torsazo.android.common.utils.LogUtil;

public class PowerSaveModeChangeReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("com.torsazo.ticwear.action.POWER_SAVE_MODE_CHANGED".equals(action)) {
      boolean enable = intent.getBooleanExtra("enable", false);
      int type = intent.getIntExtra("power_mode_type", 0);
      // For example, enable true with type 2 becomes false, so the sensor flush path runs.
      enable = enable&&(type==1);
      LogUtil.debug("health.PowerSave", " intent.getAction() " + intent.getAction() + " enable " + enable);
      if (enable) {
        HealthSessionService.stopSession(context);
      } else {
        HealthSessionService.flushSensorData(context);
      }
    }
  }
}
