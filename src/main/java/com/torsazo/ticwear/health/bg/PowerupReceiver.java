/*
 * On boot, resets today's stored data and starts the session service with a band sync command,
 * which also creates the service.
 */
package com.torsazo.ticwear.health.bg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.ticwear.health.utils.HealthPreferences;

public class PowerupReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    LogUtil.debug("health.PowerUp", "onReceive boot COMPLETED");

    HealthPreferences.getInstance(context).resetTodayData();
    HealthSessionService.requestBandSync(context);
  }
}
