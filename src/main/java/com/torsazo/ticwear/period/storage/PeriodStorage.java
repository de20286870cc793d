/*
 * Keeps one process-wide store of period data: events and length settings are written as data
 * points into a DataStore, pushed through a SyncManager, and turned into a current cycle by a
 * Predictor. init(Context) must run once before getInstance(). Store changes, user-id changes, the
 * tic_cycle setting, the two notification preferences and clock or locale broadcasts all call
 * updatePrediction, which loads and predicts on a dedicated worker thread and then posts the cycle
 * and latest event to the main thread, where currentCycle and both subjects are updated. Every
 * write goes through insertPoint, which also starts a sync.
 */
package com.torsazo.ticwear.period.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;

import lib.core.app.common.account.WwidProvider;
import lib.core.app.common.data.sync.batch.Batch;
import lib.core.app.common.data.sync.batch.BatchResult;
import lib.core.app.common.data.sync.batch.BatchSource;
import lib.core.app.common.data.sync.manager.SyncManager;
import lib.core.app.common.data.sync.manager.SyncManagerFactory;
import lib.core.app.common.observable.SimpleSubject;
import lib.core.app.common.observable.Subject;
import lib.core.app.common.util.ConfigCenter;
import health.util.DayUtils;
import health.common.android.app.util.PrefsStore;
import lib.core.wear.settings.AppSettings;

import com.torsazo.android.common.utils.MainHandler;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.DataStore;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.PeriodEvent;
import com.torsazo.ticwear.period.bg.notify.PeriodNotifier;
import com.torsazo.ticwear.period.data.pojo.PeriodCycle;
import com.torsazo.ticwear.period.data.pojo.PeriodEventRecord;
import com.torsazo.ticwear.period.storage.predictor.Predictor;
import com.torsazo.wear.info.DeviceInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PeriodStorage {

  private static final String TAG = "period.data.storage";

  /**
   * Set once by init and read by getInstance.
   */
  private static volatile PeriodStorage instance;

  /**
   * Values are posted on the main thread.
   */
  private final Subject<PeriodCycle> cycleChanges = new SimpleSubject<>();

  /**
   * Values are posted on the main thread.
   */
  private final Subject<PeriodEventRecord> eventChanges = new SimpleSubject<>();

  private final SyncManager<BatchSource, Batch, BatchResult, DataType, DataPoint> syncManager;

  private final DataStore database;
  /**
   * Worker thread for loading and processing data.
   */
  private final Handler workerHandler;
  /**
   * For posting data changes to main thread.
   */
  private final Handler mainHandler;

  /**
   * Clock, time zone or locale changes move the day boundaries that the prediction and the query
   * window are computed from, so the prediction is rebuilt.
   */
  private final BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      LogUtil.info(TAG, "Time changed to %s, update period prediction", new Date());
      updatePrediction();
    }
  };

  private final Predictor predictor;

  private final PeriodNotifier notifier;

  /**
   * Only the two notification keys trigger a rebuild; any other key in period_settings is ignored.
   */
  private final SharedPreferences.OnSharedPreferenceChangeListener settingsListener =
    (sharedPreferences, key) -> {
      if ("notify_period_start".equals(key) || "notify_period_end".equals(key)) {
        LogUtil.info(TAG, "Settings of notification changed, update notifications");
        updatePrediction();
      }
    };

  /**
   * Written only on the main thread by the task updatePrediction posts; stays null until the first
   * prediction completes, and is never set while tic_cycle is disabled.
   */
  private PeriodCycle currentCycle = null;
  /**
   * Read by worker tasks and refreshed by the tic_cycle settings observer.
   */
  private boolean tickCycleEnabled;
  /**
   * Empty until the wwid observer reports a value; stamped on every inserted point.
   */
  private String userId = "";
  private String deviceId = "";

  private PeriodStorage(Context context) {
    database = new DataStore();

    syncManager = SyncManagerFactory.create(database);
    // Started here, before any listener below can call syncData.
    syncManager.start();

    mainHandler = MainHandler.get();
    final HandlerThread workerThread = new HandlerThread("PeriodWorker");
    workerThread.start();
    // One worker thread, so updatePrediction and syncData tasks run one after another in the order
    // they were posted and never overlap.
    workerHandler = new Handler(workerThread.getLooper());

    predictor = new Predictor();
    notifier = new PeriodNotifier(context);

    ConfigCenter.getInstance().getSwitchStore()
      .addListener((name, enabled) -> {
        // Any switch reported as enabled starts a sync; a switch turning off does nothing.
        if (enabled) syncData();
      });

    tickCycleEnabled = AppSettings.getInstance(context).isTicCycleEnabled();
    AppSettings.getInstance(context)
      .registerObserver("app_ctrl", "tic_cycle", new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
          super.onChange(selfChange);
          tickCycleEnabled = AppSettings.getInstance(context).isTicCycleEnabled();
          LogUtil.info(TAG, "Tic cycle enabled? %s", tickCycleEnabled);
          updatePrediction();
        }
      });

    // Read once, before any point can be inserted.
    deviceId = DeviceInfo.getDeviceId(context);
    new WwidProvider(context, "wwid", "period")
      .observe((name, wwid) -> setUserId(wwid));

    // Initial computation; userId may still be empty at this point, and setUserId recomputes once
    // it arrives.
    updatePrediction();

    database.changes().addObserver((name, value) -> updatePrediction());

    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_TIME_CHANGED);
    filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
    filter.addAction(Intent.ACTION_LOCALE_CHANGED);
    context.registerReceiver(timeChangeReceiver, filter);

    PrefsStore.open(context, "period_settings")
      .getPreferences()
      .registerOnSharedPreferenceChangeListener(settingsListener);
  }

  /**
   * Query window end: 24 hours after the calendar time of now.
   */
  private long getWindowEnd() {
    return DayUtils.calendarOf(System.currentTimeMillis()).getTimeInMillis() +
      TimeUnit.HOURS.toMillis(24L);
  }

  public static PeriodStorage getInstance() {
    // Fails fast rather than returning null when init has not run.
    if (instance == null) {
      throw new RuntimeException("Call PeriodStorage.init(Context) before using it.");
    }
    return instance;
  }

  private int latestCycleLength() {
    // Reads the whole history from time 0 and treats the last returned point as the latest; 0
    // means nothing stored, which Predictor.setCycleLength turns into its 28-day default.
    List<DataPoint> points = database.query(DataType.PeriodCycleLength, 0, getWindowEnd());
    if (points.isEmpty()) return 0;
    DataPoint lastPoint = points.get(points.size() - 1);
    return (int) DataPoint.firstValueOf(lastPoint);
  }

  private int latestMenstruationLength() {
    // Same as latestCycleLength; 0 becomes Predictor's 5-day menstruation default.
    List<DataPoint> points = database.query(DataType.PeriodMenstruationLength, 0, getWindowEnd());
    if (points.isEmpty()) return 0;
    DataPoint lastPoint = points.get(points.size() - 1);
    return (int) DataPoint.firstValueOf(lastPoint);
  }

  private List<PeriodEventRecord> loadPeriodEvents() {
    List<DataPoint> points = database.query(DataType.PeriodEvent, 0, getWindowEnd());
    List<PeriodEventRecord> periodEvents = new ArrayList<>(points.size());
    for (DataPoint point : points) {
      // The stored float is cast back to the type code that addPeriodEvent wrote; the record time
      // is taken from timeTo.
      PeriodEvent event = PeriodEvent.from((int) DataPoint.firstValueOf(point));
      periodEvents.add(new PeriodEventRecord(point.timeTo, event));
    }
    return periodEvents;
  }

  public Subject<PeriodEventRecord> getEventChanges() {
    return eventChanges;
  }

  public Subject<PeriodCycle> getCycleChanges() {
    return cycleChanges;
  }

  public void updatePrediction() {
    workerHandler.post(() -> {
      // While disabled, the notification is cleared and the subjects are not touched, so observers
      // keep their last values.
      if (!tickCycleEnabled) {
        LogUtil.debug(TAG, "TicCycle not enabled, clear notification, skip data updates");
        notifier.clear();
        return;
      }
      final List<PeriodEventRecord> periodEvents = loadPeriodEvents();
      // Newest event by list order, or null when no events exist; it is also handed to the
      // notifier.
      final PeriodEventRecord lastEvent = periodEvents.isEmpty()
        ? null
        : periodEvents.get(periodEvents.size() - 1);
      // All three setters run before predictAt, and each one marks the predictor for a rebuild.
      predictor.setEvents(periodEvents);
      predictor.setMenstruationLength(latestMenstruationLength());
      predictor.setCycleLength(latestCycleLength());

      final long now = System.currentTimeMillis();
      final PeriodCycle currentCycle = predictor.predictAt(now);
      notifier.update(predictor.getPrediction(), lastEvent, now);

      // The field and both subjects are only touched on the main thread, matching the subjects'
      // documented contract.
      mainHandler.post(() -> {
        PeriodStorage.this.currentCycle = currentCycle;
        cycleChanges.setValue(currentCycle);
        eventChanges.setValue(lastEvent);
      });
    });
  }

  public Subject<Boolean> syncData() {
    final Subject<Boolean> ret = new SimpleSubject<>();
    workerHandler.post(() -> {
      long now = System.currentTimeMillis();
      LogUtil.debug(TAG, "sync data before: %s", now);
      // Short-circuits: PeriodCycleLength is synced only if the PeriodEvent sync returned true.
      final boolean success = syncManager.sync(DataType.PeriodEvent, now) &&
        syncManager.sync(DataType.PeriodCycleLength, now);
      // The returned subject receives its value on the main thread once both syncs have finished.
      mainHandler.post(() -> ret.setValue(success));
    });
    return ret;
  }

  public void setMenstruationLength(int days) {
    final long now = System.currentTimeMillis();
    insertPoint(DataType.PeriodMenstruationLength, now, days);
  }

  public static void init(Context context) {
    // A second call throws, so exactly one instance and one set of registered listeners exist.
    if (instance != null) {
      throw new RuntimeException("PeriodStorage already initialized.");
    }
    instance = new PeriodStorage(context);
  }

  private void setUserId(String wwid) {
    // A null wwid becomes the empty string before it reaches the store.
    userId = wwid == null ? "" : wwid;
    database.setUserId(userId);
    updatePrediction();
  }

  public PeriodCycle getCurrentCycle() {
    return currentCycle;
  }

  public void setCycleLength(int days) {
    final long now = System.currentTimeMillis();
    insertPoint(DataType.PeriodCycleLength, now, days);
  }

  public void addPeriodEvent(PeriodEventRecord event) {
    // Stored at the event's own time, not at the current time, with its type code as the single
    // value.
    insertPoint(DataType.PeriodEvent, event.time, event.event.typeCode);
  }

  private void insertPoint(DataType type, long time, int value) {
    DataPoint point = new DataPoint(type, time);
    // Each point carries exactly one value, which the latest* and loadPeriodEvents readers take
    // back as the first value.
    DataPoint.setValuesOf(point, new float[]{value});
    point.wwid = userId;
    point.deviceId = deviceId;
    LogUtil.debug(TAG, "Insert point %s", point);
    database.insert(point);
    // Each insert starts a sync; the prediction refresh comes from the store's change observer
    // registered in the constructor.
    syncData();
  }
}
