/*
 * Handles message-proxy traffic with the phone. When the connected node list becomes non-empty,
 * the step goal is pushed. Incoming messages are routed by path: a push command syncs data and the
 * goal, a pull command stores the phone's step goal, a QR ticket opens ShowQrActivity, and any
 * other "/health" path goes to HealthUtils.dispatch.
 */
package com.torsazo.ticwear.health.bg;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.core.data.pojo.StepGoal;
import com.torsazo.ticwear.health.ShowQrActivity;
import com.torsazo.ticwear.health.data.HealthPushManager;
import com.torsazo.ticwear.health.utils.HealthPreferences;
import com.torsazo.wear.msgproxy.MessageInfo;
import com.torsazo.wear.msgproxy.MessageProxyListener;
import com.torsazo.wear.msgproxy.NodeInfo;

import fitness.base.data.common.store.DataManager;
import fitness.base.data.common.util.HealthUtils;

import java.util.List;

public class ProxyMessageReceiver extends MessageProxyListener {
  @Override
  public void onConnectedNodesChanged(List<NodeInfo> connectedNodes) {
    String TAG = "heart.bt.proxy_msg";
    LogUtil.debug(TAG, "onConnectedNodesChanged: %s", connectedNodes);

    // An empty list means no phone is connected, so nothing is pushed.
    if (!connectedNodes.isEmpty()) {
      HealthPushManager.getInstance().pushGoalToPhone();
    }
  }

  @Override
  public void onMessageReceived(Context context, MessageInfo messageInfo) {
    String TAG = "heart.bt.proxy_msg";
    String path = messageInfo.getPath();
    byte[] data = messageInfo.getData();
    if ("/health/cmd_wear_push_to_phone".equals(path)) {
      LogUtil.debug(TAG, "Received CMD_WEAR_PUSH_TO_PHONE, sync data.");
      DataManager.getInstance().syncNow();
      HealthPushManager.getInstance().pushGoalToPhone();
    } else if ("/health/cmd_wear_pull_from_phone".equals(path)) {
      LogUtil.debug(TAG, "Received CMD_WEAR_PULL_FROM_PHONE, save settings.");
      StepGoal stepGoal = JSON.parseObject(data, StepGoal.class);
      // A null or non-positive goal leaves the stored goal unchanged; for example, goal 0 is
      // ignored.
      if (stepGoal != null && stepGoal.goal > 0) {
        HealthPreferences.getInstance(context).setStepGoal(stepGoal.goal);
      }
    } else if ("/health/open_wechat_qr_ticket".equals(path)) {
      LogUtil.debug(TAG, "onReceive open wechat qr_ticket message " + data);
      Intent qrIntent = new Intent(context, ShowQrActivity.class);
      // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context.
      qrIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // The payload bytes are decoded with the platform default charset.
      qrIntent.putExtra("qr_ticket", new String(data));
      context.startActivity(qrIntent);
    } else if (path.startsWith("/health")) {
      HealthUtils.getInstance().dispatch(path, data);
    }
  }
}
