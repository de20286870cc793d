/*
 * Logs each broadcast it receives and takes no other action.
 */
package com.torsazo.ticwear.health.bg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torsazo.android.common.utils.LogUtil;

public class SetupBootReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    LogUtil.debug("health.Setup", "onReceive: " + intent);
  }
}
