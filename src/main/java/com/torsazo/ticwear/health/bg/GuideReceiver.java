/*
 * Handles two guide broadcast actions: the start action posts the active reminder, and the close
 * action cancels notification bits 256. Any other action is ignored.
 */
package com.torsazo.ticwear.health.bg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torsazo.ticwear.health.bg.notify.NotificationHelper;

public class GuideReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("com.torsazo.wear.action.GUIDE_START_NOTIFICATION".equals(action)) {
      NotificationHelper.sendActiveReminder(context);
    } else if ("com.torsazo.wear.action.GUIDE_CLOSE_NOTIFICATION".equals(action)) {
      dismissGuideNotification(context);
    }
  }

  private void dismissGuideNotification(Context context) {
    NotificationHelper.cancelBits(context, 256L);
  }
}
