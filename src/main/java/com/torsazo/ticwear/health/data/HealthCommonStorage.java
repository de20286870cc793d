/*
 * Keeps one process-wide store that loads today's sleep, activity goals, moods, heart-rate
 * warnings and latest heart rate, and publishes each through its own observable subject. A getter
 * or a database change calls refreshData, which queues a query on a background handler thread over
 * the span from start of day to now, then posts the result to the main thread, where the subject
 * is set. Account changes from the database and from WwidProvider pass the user id to both
 * repositories. init must run once before getInstance, and saveMood writes today's mood point on
 * the calling thread.
 */
package com.torsazo.ticwear.health.data;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import lib.core.app.common.account.WwidProvider;
import lib.core.app.common.observable.SimpleSubject;
import lib.core.app.common.observable.Subject;
import lib.common.health.core.data.HealthDataManager;
import health.util.DayUtils;
import lib.wear.health.common.util.LimitDefaults;
import heartrate.analysis.HeartRateAnalyzer;
import heartrate.model.HeartRateSample;
import heartrate.model.HeartRateSession;
import heartrate.model.RestingRange;
import heartrate.repository.HeartRateRepository;
import shared.health.sleep.data.repository.SleepRepository;
import shared.health.user.profile.UserProfileStore;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.android.common.utils.MainHandler;
import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.HealthDatabase;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MoodType;
import com.torsazo.heartrate.data.view.HeartRateView;
import com.torsazo.sleep.data.pojo.SleepRecord;
import com.torsazo.ticwear.health.utils.HealthPreferences;
import com.torsazo.ticwear.health.viewmodel.HealthViewModel;
import com.torsazo.ticwear.health.viewmodel.LatestHeartRate;
import com.torsazo.ticwear.health.viewmodel.MoodRecord;
import com.torsazo.wear.info.DeviceInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HealthCommonStorage {

  private static final String TAG = "health.data.storage";

  /**
   * Set only by init; getInstance throws until then, and a second init throws instead of replacing
   * it.
   */
  private static volatile HealthCommonStorage instance;

  // Init in constructor.
  private final Context context;
  private final HealthDataManager wearStorage;
  private final HealthDatabase database;
  private final SleepRepository motionStorage;
  private final HeartRateRepository heartRateStorage;
  /**
   * Runs every refreshData query off the main thread; mainThread is where results are handed to
   * the subjects.
   */
  public final Handler workerHandler;
  public final android.os.Handler mainThread;

  private final String deviceId;

  /**
   * Each subject is filled only by the refreshData branch for its data type, and its getter
   * returns the same instance each time.
   */
  private final Subject<Collection<SleepRecord>> sleepRecords = new SimpleSubject<>();
  private final Subject<Collection<HeartRateSession>> heartRateWarnings = new SimpleSubject<>();
  private final Subject<List<MoodRecord>> todayMoods = new SimpleSubject<>();
  private final Subject<LatestHeartRate> heartRate = new SimpleSubject<>();
  private final Subject<HealthViewModel.ActivityGoal> todayGoal = new SimpleSubject<>();

  // Set in setUserId.
  private String userId;

  public static void init(Context context, HealthDataManager wearStorage) {
    if (instance != null) {
      throw new RuntimeException("HealthCommonStorage already initialized.");
    }

    instance = new HealthCommonStorage(context, wearStorage);
  }

  public static HealthCommonStorage getInstance() {
    if (instance == null) {
      throw new RuntimeException(
          "Call HealthCommonStorage.init(Context,HealthDataManager) before using it.");
    }

    return instance;
  }

  /**
   * The subject comes back before the queued refresh finishes, so its value is whatever was set
   * last until the worker posts the new one.
   */
  public Subject<LatestHeartRate> getHeartRate() {
    refreshData(DataType.HeartRate);
    return heartRate;
  }

  public Subject<Collection<HeartRateSession>> getHeartRateWarnings() {
    refreshData(DataType.HeartRateWarning);
    return heartRateWarnings;
  }

  public Subject<List<MoodRecord>> getTodayMoods() {
    refreshData(DataType.TodayMood);
    return todayMoods;
  }

  public Subject<Collection<SleepRecord>> getSleepRecords() {
    refreshData(DataType.Motion);
    return sleepRecords;
  }

  /**
   * Keeps at most one mood per whole hour since startTime: a later point in the query result
   * overwrites an earlier one in the same hour, and values must be an integer string or parseInt
   * throws.
   */
  public List<MoodRecord> loadTodayMoods(long startTime, long endTime) {
    List<DataPoint> moods = wearStorage.getDatabase().queryPoints(null, DataType.TodayMood,
        startTime, endTime);

    int count = moods.size();
    List<MoodRecord> res = new ArrayList<>(count);

    Map<Integer, MoodRecord> moodMap = new HashMap<>();
    for (int t = 0; t < count; ++t) {
      DataPoint point = moods.get(t);

      // With startTime at midnight, a point at 09:45 goes to bucket 9, and a later 09:10 point in
      // the list replaces it.
      moodMap.put((int)((point.timeTo - startTime) / TimeUnit.HOURS.toMillis(1)),
          new MoodRecord(MoodType.from(Integer.parseInt(point.values)), point.timeTo));
    }

    res.addAll(moodMap.values());
    // HashMap order is not time order, so the result is sorted by time, oldest first.
    Collections.sort(res, (lhs, rhs) -> Long.compare(lhs.time, rhs.time));
    return res;
  }

  /**
   * Points that toHeartRateWarning turns into null, because no sample crossed the limit, are left
   * out.
   */
  public List<HeartRateSession> loadHeartRateWarnings(long startTime, long endTime) {
    List<DataPoint> arr = database.queryPoints(null, DataType.HeartRateWarning, startTime, endTime);

    int count = arr.size();
    List<HeartRateSession> res = new ArrayList<>(count);
    for (int t = 0; t < arr.size(); ++t) {
      HeartRateSession warning = toHeartRateWarning(arr.get(t));
      if (warning != null) res.add(warning);
    }

    return res;
  }

  /**
   * A record found in the range wins; otherwise the fitness limit comes from LimitDefaults and the
   * rest limits fall back to 40 and 120.
   */
  public int getFitnessUpperLimit(long from, long to) {
    DataPoint point = heartRateStorage.findRecords(
        DataType.HeartRateWarningFitnessUpperLimit, from, to);
    return point == null ? LimitDefaults.fitnessUpperLimit(context) : (int) point.getFirstValue();
  }

  public int getRestLowerLimit(long from, long to) {
    DataPoint point = heartRateStorage.findRecords(
        DataType.HeartRateWarningRestLowerLimit, from, to);
    return point == null ? 40 : (int) point.getFirstValue();
  }

  public int getRestUpperLimit(long from, long to) {
    DataPoint point = heartRateStorage.findRecords(
        DataType.HeartRateWarningRestUpperLimit, from, to);
    return point == null ? 120 : (int) point.getFirstValue();
  }

  /**
   * Turns the motion data in the range into resting ranges, which the heart-rate summary in
   * refreshData uses.
   */
  public List<RestingRange> loadMotions(long startTime, long endTime) {
    return HeartRateAnalyzer.restingRanges(
        wearStorage.getDatabase().query(DataType.Motion, startTime, endTime),
        startTime, endTime);
  }

  /**
   * Called by both account observers registered in the constructor, so both repositories follow
   * the current user.
   */
  private void setUserId(String userId) {
    this.userId = userId;

    heartRateStorage.setUserId(userId);
    motionStorage.setUserId(userId);
  }

  public Subject<HealthViewModel.ActivityGoal> getTodayGoal() {
    refreshData(DataType.GoalTodayStep);
    return todayGoal;
  }

  /**
   * A null type is not logged, and its queued task returns at once. Both time bounds are taken on
   * the calling thread, so the query covers the time of the request, not the time the worker runs
   * it.
   */
  public void refreshData(DataType dataType) {
    if (dataType != null) {
      LogUtil.log(TAG, "refreshData type is %d", dataType.typeCode);
    }
    final DataType refreshType = dataType;

    long now = System.currentTimeMillis();
    long startOfDay = DayUtils.startOfDay(System.currentTimeMillis()).getTimeInMillis();
    workerHandler.post(() -> {
      if (refreshType == null) {
        return;
      }

      switch (refreshType) {
        case Motion:
          Collection<SleepRecord> sleep =
              motionStorage.loadSleepRecords(startOfDay, now, 0);
          // The published list is a new ArrayList, so the subject holds its own list and not the
          // collection the repository returned.
          List<SleepRecord> copy = new ArrayList<>(sleep);
          mainThread.post(() -> sleepRecords.setValue(copy));

          break;

        // Any of the three goal types reloads all three goals from preferences and publishes them
        // as one ActivityGoal.
        case GoalTodayActive:
        case GoalTodayExercise:
        case GoalTodayStep:

          HealthPreferences pref = HealthPreferences.getInstance(context);
          int goalSteps = pref.getStepGoal();
          int goalMinutes = pref.getExerciseGoal();
          int goalActive = pref.getActiveGoal();

          mainThread.post(() -> {
            todayGoal.setValue(
                new HealthViewModel.ActivityGoal(goalSteps, goalMinutes, goalActive));
          });

          break;
        case TodayMood:
          List<MoodRecord> moods = loadTodayMoods(startOfDay, now);
          mainThread.post(() -> todayMoods.setValue(moods));

          break;

        case HeartRateWarning:
          Collection<HeartRateSession> warnings =
              loadHeartRateWarnings(startOfDay, now);
          mainThread.post(() -> HealthCommonStorage.this.heartRateWarnings.setValue(warnings));

          break;

        case HeartRate:
          List<HeartRateSample> samples = loadHeartRates(startOfDay, now);
          // Publishing null with no samples today clears any reading left from an earlier refresh.
          if (samples.isEmpty()) {
            mainThread.post(() -> heartRate.setValue((LatestHeartRate) null));

            break;
          }

          // The last element of the list is published as the latest reading, together with a
          // summary of all of today's samples against the resting ranges.
          HeartRateSample last = samples.get(samples.size() - 1);
          HeartRateView.HeartSummary summary = HeartRateAnalyzer.summarize(samples,
              loadMotions(startOfDay, now));

          LatestHeartRate res = new LatestHeartRate();
          res.update(last.time, (int)last.value, summary,
              UserProfileStore.getInstance(context).getProfile());

          mainThread.post(() -> heartRate.setValue(res));
          break;

        // Other types reported by database changes are ignored.
        default:
          break;
      }
    });
  }

  /**
   * Keeps one mood point for this device per day. If today's latest point exists, its value
   * changes and both of its times move to now. Otherwise a new point is inserted under the current
   * userId.
   */
  public void saveMood(MoodType moodType) {
    long now = System.currentTimeMillis();
    long startOfDay = DayUtils.dayCalendar(now, 0).getTimeInMillis();

    DataPoint moodPoint = database.findLatest(deviceId, DataType.TodayMood,
        startOfDay, now);
    if (moodPoint != null) {
      moodPoint.setValues(new float[] {moodType.typeCode});
      moodPoint.timeFrom = moodPoint.timeTo = now;
      database.update(moodPoint);
    } else {
      moodPoint = new DataPoint(DataType.TodayMood, now);
      moodPoint.setValues(new float[] {moodType.typeCode});
      moodPoint.wwid = userId;
      moodPoint.deviceId = deviceId;

      LogUtil.log(TAG, "Insert point %s", moodPoint);
      database.insert(moodPoint);
    }
  }

  /**
   * The handler thread and all fields are set up before the observers are registered, so a change
   * callback that calls refreshData finds workerHandler ready.
   */
  private HealthCommonStorage(Context context, HealthDataManager wearStorage) {
    this.context = context;
    this.wearStorage = wearStorage;
    this.database = wearStorage.getDatabase();
    this.heartRateStorage = new HeartRateRepository(database, wearStorage.getCacheStore());
    this.motionStorage = new SleepRepository(database,
        wearStorage.getCacheStore(), wearStorage.getSettingsStore());
    mainThread = MainHandler.get();

    HandlerThread worker = new HandlerThread("HealthCommonWorker");
    worker.start();
    this.workerHandler = new Handler(worker.getLooper());
    deviceId = DeviceInfo.getDeviceId(context);

    database.accountChanges().addObserver((source, value) -> setUserId(value.wwid));
    // Every database change queues a refresh for its own type, and the switch in refreshData drops
    // the types it has no branch for.
    database.changes().addObserver((source, change) -> refreshData(change.type));

    WwidProvider user = new WwidProvider(context, "wwid", "health_common");
    user.observe((source, value) -> setUserId(value));
  }

  public List<HeartRateSample> loadHeartRates(long startTime, long endTime) {
    return heartRateStorage.findSamples(startTime, endTime);
  }

  /**
   * values[0] holds the type code of the limit that was crossed. Only samples beyond that limit
   * are averaged; with an upper limit of 120 and samples 110, 130 and 141, the sum is 271, and the
   * integer division 271 / 2 gives 135. The method returns null when no sample crosses the limit.
   */
  public HeartRateSession toHeartRateWarning(DataPoint point) {
    if (point == null) {
      return null;
    }

    float[] values = point.getValueArray();

    int type = (int) values[0];
    boolean low = (type == DataType.HeartRateWarningRestLowerLimit.getTypeCode());

    int limit = getWarningLimit(type, 0, point.timeTo);

    // The end of the range is one millisecond past timeTo, so a sample stamped exactly at timeTo
    // can be counted.
    List<HeartRateSample> arr = heartRateStorage.findSamples(point.timeFrom, point.timeTo + 1);

    // Average only the samples that cross the limit.
    int count = 0;
    float sum = 0;
    for (HeartRateSample sample : arr) {
      if ((low && sample.value < limit) || (!low && sample.value > limit)) {
        sum += sample.value;
        ++count;
      }
    }

    return count > 0
        ? new HeartRateSession(point.rowId, type, (int) sum / count,
            point.timeFrom, point.timeTo)
        : null;
  }

  /**
   * Only the two rest type codes are matched; any other code, known or not, gets the fitness upper
   * limit.
   */
  public int getWarningLimit(
      int dataType, long startTime, long endTime) {
    if (dataType == DataType.HeartRateWarningRestLowerLimit.getTypeCode()) {
      return getRestLowerLimit(startTime, endTime);
    }

    return (dataType == DataType.HeartRateWarningRestUpperLimit.getTypeCode())
        ? getRestUpperLimit(startTime, endTime)
        : getFitnessUpperLimit(startTime, endTime);
  }
}
