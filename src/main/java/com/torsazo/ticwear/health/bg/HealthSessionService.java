/*
 * Long-running service that owns the step and motion session. HealthDataProvider samples flow into
 * a HealthDataBuffer recorder, a motion observer and a MotionController. Band data flows into the
 * same recorder. Static helpers start the service with a "service_command" extra, which
 * onStartCommand turns into a sensor restart, a flush or a band bind. Updates from
 * HealthPushManager drive refreshData, which updates the step provider, complications and
 * notifier, and runs a full sync once if a command asked for one. Collection runs only while steps
 * are enabled and super power save is off, and onDestroy restarts the service under those same
 * conditions.
 */
package com.torsazo.ticwear.health.bg;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ProviderUpdateRequester;

import fitness.base.data.common.async.Task;
import fitness.base.data.common.prefs.PreferenceBinding;
import fitness.base.data.common.store.DataManager;
import sensor.core.OffBodySensor;
import sensor.core.SensorProvider;
import health.util.SensorHelper;
import app.health.tracker.HealthDataBuffer;
import app.health.tracker.HealthDataProvider;
import base.core.step.data.StepProvider;
import lib.wear.health.common.subscription.CompositeSubscription;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.android.common.utils.ServiceUtils;
import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.flow.Observer;
import com.torsazo.health.common.data.flow.SportDataProvider;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.health.common.data.pojo.UserProfile;
import com.torsazo.health.core.data.pojo.sample.MotionSample;
import com.torsazo.health.core.data.pojo.sample.Sample;
import com.torsazo.ticwear.health.HealthApplication;
import com.torsazo.ticwear.health.bg.complication.ActiveComplicationService;
import com.torsazo.ticwear.health.bg.complication.CalorieComplicationService;
import com.torsazo.ticwear.health.bg.complication.DistanceComplicationService;
import com.torsazo.ticwear.health.bg.complication.ExerciseComplicationService;
import com.torsazo.ticwear.health.bg.complication.StepComplicationService;
import com.torsazo.ticwear.health.bg.heartrate.MotionController;
import com.torsazo.ticwear.health.bg.notify.HealthNotifier;
import com.torsazo.ticwear.health.bg.notify.NotificationHelper;
import com.torsazo.ticwear.health.bg.sync.BandDataSync;
import com.torsazo.ticwear.health.data.HealthPushManager;
import com.torsazo.ticwear.health.utils.HealthPreferences;
import com.torsazo.wear.info.AccountInfo;
import com.torsazo.wear.info.WearSettingsInfo;
import com.torsazo.wear.util.WearUtils;

import java.util.Date;

public class HealthSessionService extends Service {
  /**
   * Receives motion changes, off-body changes and today's stats.
   */
  private HealthNotifier motionHandler;
  private WearSettingsInfo companionInfo;
  private ContentObserver settingsObserver;
  private HealthDataProvider sensorSession;
  private HealthDataBuffer sessionRecorder;
  private MotionController sensorListener;
  private BandDataSync healthBridge;
  /**
   * Starts empty, and updateAppState maps null to empty, so a first key that is null or empty
   * triggers no update.
   */
  private String lastAppKey = "";
  /**
   * Set by the update-database and band-sync commands. The next refreshData consumes it, runs the
   * full sync and push, then clears it.
   */
  private boolean pendingFullSync = false;

  private CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * Forwards motion changes of incoming samples to the notifier.
   */
  private final Observer<Sample> motionListener = new Observer<Sample>() {
    @Override
    public void onData(Observable<Sample> source, Sample data) {
      // Samples that are not motion samples are ignored here; the recorder and controller still
      // receive them.
      if (data instanceof MotionSample) {
        MotionSample activitySample = (MotionSample) data;
        MotionType motion = activitySample.getSecondaryMotion();

        motionHandler.onMotionChanged(motion);
      }
    }
  };

  /**
   * Created only when the health sensor is available and null otherwise, which is why onDestroy
   * checks it for null.
   */
  private SensorProvider<Boolean> powerSaveObserver;

  public static void requestBandSync(Context context) {
    Intent intent = new Intent(context, HealthSessionService.class);
    intent.putExtra("service_command", "command_sync_band_data");
    ServiceUtils.startService(context, intent, true);
  }

  /**
   * Does nothing when isSyncEnabled is false, so the service is not started.
   */
  public static void flushSensorData(Context context) {
    sendFlushSensorCommand(context);
  }

  /**
   * Not final: onDestroy restarts the service unless steps are disabled or super power save is on.
   */
  public static void stopSession(Context context) {
    Intent intent = new Intent(context, HealthSessionService.class);
    context.stopService(intent);
  }

  /**
   * When background collection is off, the service is not started and DataManager syncs directly.
   */
  public static void updateDatabase(Context context) {
    if (isSyncEnabled(context)) {
      Intent intent = new Intent(context, HealthSessionService.class);
      intent.putExtra("service_command", "command_update_database");
      ServiceUtils.startService(context, intent, true);
    } else {
      DataManager.getInstance().syncNow();
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    boolean needForegroundService = ServiceUtils.needForegroundService(this, true);
    LogUtil.debug("health.SessionService", "onCreate, needForegroundService: %s", needForegroundService);

    sensorSession = new HealthDataProvider(this, HealthPreferences.getInstance(this));
    sessionRecorder = new HealthDataBuffer(DataManager.getInstance(), "session");
    companionInfo = WearSettingsInfo.getInstance(getApplicationContext());
    // The observer runs on the main looper, and every change goes through onSettingsChanged.
    settingsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
      @Override
      public void onChange(boolean selfChange) {
        onSettingsChanged();
      }
    };

    // The same isSupported check guards unregistering in onDestroy.
    if (WearSettingsInfo.isSupported(this)) {
      companionInfo.registerObserver("gdpr", "data_motion", settingsObserver);
      companionInfo.registerObserver("gdpr", "data_step", settingsObserver);
    }

    sensorListener = new MotionController(this);

    healthBridge = new BandDataSync(this);
    healthBridge.setUserId(AccountInfo.getInstance(this).getWwid());
    healthBridge.setDeviceId(WearSettingsInfo.getDeviceId(this));
    // Band data is written through the same recorder as sensor samples.
    healthBridge.getDataFlow().addObserver(sessionRecorder);

    AccountInfo companionInfoUtil = AccountInfo.getInstance(this);
    UserProfile userInfo = UserProfile.create(companionInfoUtil.getGender(), companionInfoUtil.getHeight(),
        companionInfoUtil.getWeight(), companionInfoUtil.getBirthday());
    sensorSession.setUserProfile(userInfo);
    healthBridge.insertRecord(userInfo);
    motionHandler = new HealthNotifier(this);

    // The recorder and listeners are attached before prepare so no early samples are missed.
    sensorSession.addListener(sessionRecorder);
    sensorSession.addListener(motionListener);
    sensorSession.addListener(sensorListener);
    sensorSession.prepare();

    // The session is always prepared but resumed only when sync is enabled. applySensorState
    // resumes it later once enabled.
    if (isSyncEnabled(this)) {
      sensorSession.resume();
    }

    if (SensorHelper.isHealthSensorAvailable(this)) {
      powerSaveObserver = new OffBodySensor(this) {
        @Override
        protected void onOffBodyChanged(boolean offBody) {
          motionHandler.onOffBodyChanged(offBody);
        }
      };
      // Off-body state is routed to the notifier's off-body handler.
      powerSaveObserver.prepare();
      powerSaveObserver.resume();
    }

    // Every push-manager update refreshes the step provider, complications and notifier.
    subscriptions.add(HealthPushManager.getInstance().subscribe((source, data) -> {
      refreshData();
    }));

    // updateAppState drops repeated keys, so only a real change touches the tic cycle activity.
    subscriptions.add(Task.listen(new PreferenceBinding(this, "user_sex", "health_gender"), (source, key) -> {
      updateAppState(key);
    }));

    // Each creation reschedules the timers and the daily alarm. The alarm reuses one
    // PendingIntent, so it replaces rather than duplicates.
    TimerTaskService.scheduleAll(this);
    AlarmReceiver.scheduleNextDayAlarm(this);

    IntentFilter timeFilter = new IntentFilter();
    timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
    timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
    timeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
    // onDestroy unregisters this receiver, so registration here must happen in every onCreate.
    registerReceiver(timeChangeReceiver, timeFilter);

    if (needForegroundService) {
      startForeground(1, NotificationHelper.createForegroundNotification(this));
    }
  }

  private final BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (!isSyncEnabled(context)) {
        LogUtil.warn("health.SessionService", "Time changed to %s, background steps not enable", new Date());
      } else {
        LogUtil.info("health.SessionService", "Time changed to %s, restart session and timer task", new Date());
        // Pausing and then starting restarts the session. When sync is disabled, the change is
        // only logged.
        sensorSession.pause();
        sensorSession.start();
        TimerTaskService.scheduleAll(HealthSessionService.this);
      }
    }
  };

  @Override
  public void onDestroy() {
    super.onDestroy();
    LogUtil.debug("health.SessionService", "onDestroy isStepBackgroundEnable=" + HealthPreferences.getInstance(getApplicationContext()).isStepEnabled() + ",isSuperPowerSaveMode="
        + isSuperPowerSaveMode());
    // The recorder is flushed before listeners are removed and the session stopped, so buffered
    // samples are stored before the pipeline is taken down.
    if (powerSaveObserver != null) {
      powerSaveObserver.stop();
    }
    sessionRecorder.forceFlush();
    sensorSession.removeListener(sessionRecorder);
    sensorSession.removeListener(motionListener);
    sensorSession.removeListener(sensorListener);
    sensorSession.stop();
    healthBridge.getDataFlow().removeObserver(sessionRecorder);
    healthBridge.unbindMcu();
    motionHandler.unregister();
    sensorListener.destroy();
    subscriptions.clear();
    unregisterReceiver(timeChangeReceiver);
    if (WearSettingsInfo.isSupported(this)) {
      companionInfo.unregisterObserver(settingsObserver);
    }

    // The service restarts itself, so stopService keeps it down only while steps are disabled or
    // super power save is on.
    if (HealthPreferences.getInstance(getApplicationContext()).isStepEnabled() && !isSuperPowerSaveMode()) {
      Intent restartIntent = new Intent(getApplicationContext(), HealthSessionService.class);
      ServiceUtils.startService(this, restartIntent, true);
    }

  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent, as from a sticky restart, carries no command.
    if (intent != null) {
      String command = intent.getStringExtra("service_command");
      if ("command_flush_sensor".equals(command)) {
        applySensorState();
      } else if ("command_update_database".equals(command)) {
        // Flushes the recorder and sets the flag. The full sync and goal push run on the next
        // refreshData.
        pendingFullSync = true;
        sessionRecorder.requestFlush();
        applySensorState();
      } else if ("command_sync_band_data".equals(command)) {
        pendingFullSync = true;
        sessionRecorder.requestFlush();
        healthBridge.bindMcu();
      }
    }

    // START_STICKY makes the system recreate the service after it is killed, which delivers a null
    // intent.
    return START_STICKY;
  }

  private static void sendFlushSensorCommand(Context context) {
    if (isSyncEnabled(context)) {
      Intent intent = new Intent(context, HealthSessionService.class);
      intent.putExtra("service_command", "command_flush_sensor");
      ServiceUtils.startService(context, intent, true);
    }
  }

  private static boolean isSyncEnabled(Context context) {
    // Both conditions are required. For example, steps enabled with super power save on gives
    // false.
    return HealthPreferences.getInstance(context).isStepEnabled() && !WearUtils.isSuperPowerSaveMode(context);
  }

  private void updateComplications() {
    LogUtil.debug("health.SessionService", "update all complication data");
    requestComplicationUpdate(StepComplicationService.class);
    requestComplicationUpdate(ActiveComplicationService.class);
    requestComplicationUpdate(ExerciseComplicationService.class);
    requestComplicationUpdate(CalorieComplicationService.class);
    requestComplicationUpdate(DistanceComplicationService.class);
  }

  private void refreshData() {
    getContentResolver().update(StepProvider.CONTENT_URI, null, null, null);
    // Complications are requested only on API 23 (M) and above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      updateComplications();
    }

    MotionType motion = HealthPushManager.getInstance().getCurrentMotion();
    motionHandler.setDataSource(HealthPushManager.getInstance().getTodayStats());
    motionHandler.onMotionChanged(motion);

    // For example, a band-sync command sets the flag, and the following update syncs and pushes
    // once. Later updates skip it until another command sets the flag.
    if (pendingFullSync) {
      DataManager.getInstance().syncNow();
      HealthPushManager.getInstance().pushGoalToPhone();
    }

    pendingFullSync = false;
  }

  private void applySensorState() {
    if (!isSyncEnabled(this)) {
      return;
    }

    // If the session is not started, it resumes. If it is started, it refreshes on the standard
    // sensor API; otherwise it restarts with pause then start.
    if (sensorSession.getState() != SportDataProvider.STARTED_STATE) {
      sensorSession.resume();
    } else if (SensorProvider.getUseStandardSensorApi()) {
      sensorSession.refresh();
    } else {
      sensorSession.pause();
      sensorSession.start();
    }
  }

  private void updateAppState(String newAppKey) {
    // Null and empty are treated as the same key.
    if (newAppKey == null) {
      newAppKey = "";
    }

    if (newAppKey.equals(lastAppKey)) {
      return;
    }

    lastAppKey = newAppKey;
    HealthApplication.updateTicCycleActivity(this);
  }

  private void onSettingsChanged() {
    if (!isSyncEnabled(this)) {
      return;
    }

    // The recorder is flushed before the session stops and today's data is reset, so pending
    // samples are kept. The session is then prepared and resumed again, and the views are
    // refreshed.
    sessionRecorder.forceFlush();
    sensorSession.stop();
    HealthPreferences.getInstance(this).resetTodayData();
    sensorSession.prepare();
    sensorSession.resume();
    refreshData();
  }

  private void requestComplicationUpdate(Class<? extends ComplicationProviderService> providerServiceClass) {
    ComponentName complicationComponent = new ComponentName(this, providerServiceClass);
    // Asks the system to refresh every active complication from this provider service.
    new ProviderUpdateRequester(this, complicationComponent).requestUpdateAll();
  }

  private boolean isSuperPowerSaveMode() {
    return WearUtils.isSuperPowerSaveMode(this);
  }
}
