/*
 * Runs background data collection by giving the base HdsService a DataManager store and a map of
 * providers keyed by data type. The providers depend on the device: at most one motion provider,
 * and a heart-rate provider only where that sensor exists, so the map can be empty. Other
 * components call requestFlush, which starts the service with a flush command. onStartCommand acts
 * on that command after the base class has handled the intent. restartProviders just starts the
 * service again with no command.
 */
package com.torsazo.ticwear.health.bg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fitness.base.data.common.store.DataManager;
import com.torsazo.health.common.data.db.DataStore;
import health.util.SensorHelper;
import base.core.common.data.prefs.KeyValueStore;
import app.hds.service.HdsService;
import app.hds.provider.BaseProvider;
import fitness.base.wear.device.feature.AutoDetectSupport;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.android.common.utils.ServiceUtils;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.core.data.hds.provider.hr.HeartRateProvider;
import com.torsazo.health.core.data.hds.provider.motion.GmsActivityTransitionProvider;
import com.torsazo.health.core.data.hds.provider.motion.PrimaryMotionProvider;
import com.torsazo.health.core.data.hds.provider.motion.SecondaryMotionProvider;
import com.torsazo.ticwear.health.bg.notify.NotificationHelper;
import com.torsazo.ticwear.health.utils.HealthPreferences;
import com.torsazo.wear.util.WearUtils;

import java.util.HashMap;
import java.util.Map;

public class HealthDataService extends HdsService {
  public static void requestFlush(Context context) {
    Intent intent = new Intent(context, HealthDataService.class);
    intent.putExtra("command", "command_flush");
    ServiceUtils.startService(context, intent, true);
  }

  /**
   * A data type missing from the map is not collected. No null values are stored, because a null
   * motion provider is skipped.
   */
  private Map<DataType, BaseProvider> buildProviders(Context context, KeyValueStore settings) {
    Map<DataType, BaseProvider> providers = new HashMap<>();

    BaseProvider motionProvider = createMotionProvider(context, settings);
    if (motionProvider != null) {
      providers.put(DataType.Motion, motionProvider);
    }

    if (SensorHelper.hasHeartRateFeature(context)) {
      providers.put(DataType.HeartRate, new HeartRateProvider(context));
    } else {
      LogUtil.warn("hds.service", "Device not support heart rate data updates.");
    }

    return providers;
  }

  @Override
  protected Map<DataType, BaseProvider> createProviders() {
    // HealthPreferences serves as the KeyValueStore settings handed to every motion provider.
    return buildProviders(this, HealthPreferences.getInstance(this));
  }

  @Override
  protected void restartProviders() {
    Intent intent = new Intent(this, HealthDataService.class);
    ServiceUtils.startService(this, intent, true);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // The service goes to the foreground only when ServiceUtils requires it. It uses notification
    // id 1, the same id HealthSessionService uses.
    boolean needForegroundService = ServiceUtils.needForegroundService(this, true);
    if (needForegroundService) {
      startForeground(1, NotificationHelper.createForegroundNotification(this));
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // The base class handles the intent first, and its start mode is returned unchanged. A null
    // intent skips the command check.
    int startFlags = super.onStartCommand(intent, flags, startId);

    if (intent != null) {
      String command = intent.getStringExtra("command");
      if ("command_flush".equals(command)) {
        flushProviders();
      }
    }

    return startFlags;
  }

  /**
   * Providers are chosen in a fixed order. A restricted device always gets the secondary provider.
   * Otherwise the wrist sensor comes first, then the custom sensor, then GMS activity transitions
   * if auto-detect is on. If none apply, the method returns null and no motion data is collected.
   */
  private static BaseProvider createMotionProvider(Context context, KeyValueStore settings) {
    if (WearUtils.isRestrictedDevice()) {
      return new SecondaryMotionProvider(context, settings);
    } else {
      if (SensorHelper.isWristSensorAvailable(context)) {
        return new PrimaryMotionProvider(context, settings);
      } else if (SensorHelper.isCustomSensorAvailable(context)) {
        return new SecondaryMotionProvider(context, settings);
      } else if (SensorHelper.isGmsCompatible(context) && isAutoDetectEnabled(context)) {
        return new GmsActivityTransitionProvider(context, settings);
      } else {
        LogUtil.warn("hds.service", "Device not support motion data updates.");
        return null;
      }
    }
  }

  /**
   * Returns false on restricted devices and true when AutoDetectSupport reports support. Otherwise
   * it falls back to the user's "auto_detect_exercise" preference, which defaults to false.
   */
  private static boolean isAutoDetectEnabled(Context context) {
    if (WearUtils.isRestrictedDevice())
      return false;
    if (AutoDetectSupport.isSupported()) {
      return true;
    }
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
    return pref.getBoolean("auto_detect_exercise", false);
  }

  @Override
  protected DataStore createStore() {
    return DataManager.getInstance();
  }
}
