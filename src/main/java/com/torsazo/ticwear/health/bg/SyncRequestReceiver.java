/*
 * Handles DATA_SYNC broadcasts by their "path" extra. "sync" starts an immediate DataManager sync.
 * "load_set" and "load_session" parse the "data" bytes as JSON into a request, then load data sets
 * or sessions for its time range and type. Unknown paths and other actions are ignored.
 */
package com.torsazo.ticwear.health.bg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fitness.base.data.common.store.DataManager;
import batch.contract.DeviceIdentity;
import fitness.base.data.common.store.sync.request.DataSetRequest;
import fitness.base.data.common.store.sync.request.SessionRequest;
import fitness.base.data.common.util.HealthUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.pojo.ActivityType;
import com.torsazo.health.common.data.pojo.DataType;

public class SyncRequestReceiver extends BroadcastReceiver {
  @SuppressWarnings("unchecked")
  private <TRequest extends DeviceIdentity> TRequest parseRequest(String path, byte[] rawData, Class<TRequest> cls) {
    if (rawData == null) {
      return null;
    }

    try {
      TRequest request = JSON.parseObject(rawData, cls);
      LogUtil.debug("health.SyncReceiver", "Received request of %s, content %s", path, request);
      return request;
    } catch (JSONException e) {
      LogUtil.error("health.SyncReceiver", "Request of %s is malformed, data: %s", e, path, HealthUtils.describe(rawData));
      return null;
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("com.torsazo.health.action.DATA_SYNC".equals(action)) {
      String path = intent.getStringExtra("path");
      byte[] rawData = intent.getByteArrayExtra("data");
      if ("sync".equals(path)) {
        LogUtil.debug("health.SyncReceiver", "Received request of %s", path);
        // This path needs no payload, so "data" is not read.
        DataManager.getInstance().syncNow();
      } else if ("load_set".equals(path)) {
        DataSetRequest dataSetRequest = parseRequest(path, rawData, DataSetRequest.class);
        if (dataSetRequest != null) {
          // The request's numeric type goes through DataType.from before loading.
          DataManager.getInstance().loadDataSet(dataSetRequest.time_from, dataSetRequest.time_to, DataType.from(dataSetRequest.type));
        }
      } else if ("load_session".equals(path)) {
        SessionRequest sessionRequest = parseRequest(path, rawData, SessionRequest.class);
        if (sessionRequest != null) {
          // The activity field goes through ActivityType.from, the same way the data-set path
          // converts its type.
          DataManager.getInstance().loadSessions(sessionRequest.time_from, sessionRequest.time_to,
              ActivityType.from(sessionRequest.activity));
        }
      }
    }
  }
}
