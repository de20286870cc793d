/*
 * Process-wide access point to stored heart-rate data. It reads limits, samples, motion ranges and
 * warning records through HealthDataManager's database and a HeartRateRepository, and it writes
 * samples and warnings on the data manager's handler. A warning record keeps its type code as its
 * first value. toWarning rebuilds a HeartRateSession from that record by looking up the type's
 * limit and averaging the samples in the record's span that cross it. The id reported by
 * WwidProvider is kept in deviceId, handed to the repository, and stamped as wwid on every saved
 * point.
 */
package com.torsazo.ticwear.heartrate.storage;

import android.content.Context;

import lib.common.health.core.data.HealthDataManager;
import lib.core.app.common.account.WwidProvider;

import lib.wear.health.common.util.LimitDefaults;
import heartrate.analysis.HeartRateAnalyzer;
import heartrate.model.HeartRateSample;
import heartrate.model.HeartRateSession;
import heartrate.model.RestingRange;
import heartrate.repository.HeartRateRepository;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.HealthDatabase;
import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.ticwear.heartrate.notification.HrWarningNotifier;
import com.torsazo.wear.info.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class HealthCommonStorage {
    private static volatile HealthCommonStorage instance;

    private final Context context;
    private final HealthDataManager dataStore;
    private final HeartRateRepository repository;

    private String deviceId;

    private HealthCommonStorage(Context context, HealthDataManager dataStore) {
        this.context = context;
        this.dataStore = dataStore;
        repository = new HeartRateRepository(dataStore.getDatabase(), dataStore.getCacheStore());

        // Sets deviceId whenever WwidProvider reports a value; until the first report, deviceId is
        // null.
        new WwidProvider(context, "wwid", "heart")
                .observe((result, wwid) -> setDeviceId(wwid));
    }

    public static void init(Context context, HealthDataManager dataStore) {
        if (instance != null) {
            throw new RuntimeException("HealthCommonStorage already initialized.");
        }
        instance = new HealthCommonStorage(context, dataStore);
    }

    public static HealthCommonStorage get() {
        if (instance == null) {
            throw new RuntimeException(
                    "Call HealthCommonStorage.init(Context) before using it.");
        }
        return instance;
    }

    /**
     * This reads the wwid from AccountInfo, not the observed deviceId field.
     */
    public long getLatestHeartRateTime() {
        String wwid = AccountInfo.getInstance(context).getWwid();
        return dataStore.getDatabase().getLatestTime(wwid, DataType.HeartRate, 1);
    }

    public int getFitnessUpperLimit(long dayBegin, long dayEnd) {
        DataPoint record = repository.findRecords(
                DataType.HeartRateWarningFitnessUpperLimit, dayBegin, dayEnd);
        // Without a stored record in the window, the default comes from LimitDefaults; a stored
        // value is truncated to an int.
        final int value = (record == null) ?
                LimitDefaults.fitnessUpperLimit(context) : (int) record.getFirstValue();
        LogUtil.debug("heart.data.storage", "fitness upper limit is %d", value);
        return value;
    }

    public int getRestLowerLimit(long dayBegin, long dayEnd) {
        DataPoint record = repository.findRecords(
                DataType.HeartRateWarningRestLowerLimit, dayBegin, dayEnd);
        // Falls back to 40 when no rest lower limit is stored in the window.
        return (record == null) ?
                40 : (int) record.getFirstValue();
    }

    public int getRestUpperLimit(long dayBegin, long dayEnd) {
        DataPoint record = repository.findRecords(
                DataType.HeartRateWarningRestUpperLimit, dayBegin, dayEnd);
        // Falls back to 120 when no rest upper limit is stored in the window.
        return (record == null) ?
                120 : (int) record.getFirstValue();
    }

    public List<RestingRange> getMotionRecords(long dayBegin, long dayEnd) {
        HealthDataManager store = dataStore;
        List<DataPoint> records = store.getDatabase().query(DataType.Motion, dayBegin, dayEnd);
        return HeartRateAnalyzer.restingRanges(records, dayBegin, dayEnd);
    }

    public HeartRateSession getWarningById(int id) {
        DataPoint record = dataStore.getDatabase().getById(DataType.HeartRateWarning, id);
        return toWarning(record);
    }

    public HeartRateSample getHeartRateSummary(long dayBegin, long dayEnd) {
        return repository.findLatestSample(dayBegin, dayEnd);
    }

    private void setDeviceId(String id) {
        // Null becomes an empty string, so the repository and saved points get a non-null id.
        this.deviceId = (id == null) ? "" : id;
        repository.setUserId(this.deviceId);
    }

    public List<HeartRateSession> getWarnings(long dayBegin, long dayEnd) {
        List<DataPoint> records = dataStore.getDatabase()
                .queryPoints(null, DataType.HeartRateWarning, dayBegin, dayEnd);
        int count = records.size();
        List<HeartRateSession> warnings = new ArrayList<>(count);

        // Walks backwards, so the result is in the reverse of the query's order; records that
        // produce no session are dropped.
        for (int i = count - 1; i >= 0; i--) {
            HeartRateSession warning = toWarning(records.get(i));
            if (warning != null) {
                warnings.add(warning);
            }
        }

        return warnings;
    }

    public Observable<HealthDatabase.Change> getWarningsSource() {
        return repository.getDatabase().changes();
    }

    public List<HeartRateSample> getHeartRates(long dayBegin, long dayEnd){
        return repository.findSamples(dayBegin, dayEnd);
    }

    /**
     * The rest lower and rest upper codes map to their own lookups; any other code falls back to
     * the fitness upper limit.
     */
    public int getLimitByType(int type, long dayBegin, long dayEnd) {
        if (type == DataType.HeartRateWarningRestLowerLimit.getTypeCode()) {
            return getRestLowerLimit(dayBegin, dayEnd);
        } else if (type == DataType.HeartRateWarningRestUpperLimit.getTypeCode()) {
            return getRestUpperLimit(dayBegin, dayEnd);
        }

        return getFitnessUpperLimit(dayBegin, dayEnd);
    }

    /**
     * Asynchronously saves a data point of the given type.
     */
    public void saveSample(
            String deviceId, long time, long endTime, String value, DataType type) {
        // The task runs on the data manager's handler, and the deviceId field is read when the
        // task runs, not when it is posted. The parameter fills dp.deviceId, while the field fills
        // dp.wwid.
        dataStore.getHandler().post(() -> {
            DataPoint dp = new DataPoint(type, time, endTime);
            dp.wwid = this.deviceId;
            dp.values = value;
            dp.deviceId = deviceId;
            repository.saveRecord(dp);
        });
    }

    public void saveWarning(String deviceId, long time, long endTime, String value) {
        dataStore.getHandler().post(() -> {
            DataPoint warning = new DataPoint(DataType.HeartRateWarning,
                    time, endTime);
            warning.wwid = this.deviceId;
            warning.values = value;
            warning.deviceId = deviceId;

            DataPoint dp = repository.saveRecord(warning);
            // value must parse as an int type code. It picks both the limit and the type passed to
            // the notifier.
            int type = Integer.parseInt(value);

            // The limit is looked up over the window from 0 to the warning's end, the same window
            // toWarning uses.
            int limit = HealthCommonStorage.get().getLimitByType(type, 0, endTime);

            // A completion notice is posted only when the saved warning converts to a session, i.e.
            // at least one sample in its span crosses the limit.
            if (get().getWarningById(dp.rowId) != null) {
                HrWarningNotifier.showLimitComplete(context, dp.rowId, type, limit);
            }
        });
    }

    public List<HeartRateSample> getWarningSamples(int requestWarningId) {
        List<HeartRateSample> samples = new ArrayList<>();

        DataPoint warningRecord = this.dataStore.getDatabase().
                getById(DataType.HeartRateWarning, requestWarningId);
        if (warningRecord == null) {
            return samples;
        }

        float[] warningValues = DataPoint.valueArrayOf(warningRecord);

        if (warningValues == null || warningValues.length < 1) {
            return samples;
        }

        int type = (int) warningValues[0];
        // Only the rest lower code counts samples below the limit; the rest upper and fitness
        // codes count samples above it.
        boolean isRest = (type == DataType.HeartRateWarningRestLowerLimit.getTypeCode());
        int limit = getLimitByType(type, 0, warningRecord.timeTo);

        List<HeartRateSample> records = repository
                .findSamples(warningRecord.timeFrom, warningRecord.timeTo + 1);

        for (HeartRateSample record : records) {
            //is limit exceed
            if ((isRest && record.value < limit) || (!isRest && record.value > limit)) {
                samples.add(record);
            }
        }

        return samples;
    }

    /**
     * Returns null for a null record, and also when no sample in the span crosses the limit, so
     * callers treat null as "no session".
     */
    private HeartRateSession toWarning(DataPoint warning) {
        if (warning == null) return null;

        float[] values = warning.getValueArray();

        float sum = 0;
        int count = 0;

        int type = (int) values[0];

        boolean isRest = (type == DataType.HeartRateWarningRestLowerLimit.getTypeCode());

        int limit = getLimitByType(type, 0, warning.timeTo);

        List<HeartRateSample> records = repository
                .findSamples(warning.timeFrom, warning.timeTo + 1);

        for (HeartRateSample record : records) {
            //is limit exceed
            if ((isRest && record.value < limit) || (!isRest && record.value > limit)) {
                sum += record.value;
                count++;
            }
        }

        // The sum is cast to int before the integer division. For example, a limit of 120 with
        // samples 130, 135 and 110 keeps 130 and 135, giving 265 / 2 = 132.
        return count > 0 ? new HeartRateSession(warning.rowId,
                type, (int) sum / count, warning.timeFrom, warning.timeTo) : null;
    }
}
