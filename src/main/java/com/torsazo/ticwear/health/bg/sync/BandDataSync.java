/*
 * Pulls stored band-mode history from the MCU service, decodes it and stores it as health and
 * fitness data. bindMcu connects McuServiceConnection, a ServiceClient whose looper comes from a
 * HandlerThread started on first use. When the connection reports state 3, onStateChanged reads
 * the raw bytes and version and parses them with BandDataParser. Depending on the privacy
 * switches, it then feeds the same record list to the heart-rate, sleep-session, sport-session and
 * health-sample writers. Session and point rows are bulk-inserted through content provider URIs,
 * while step and motion samples go out through HealthRestorer. Rows created before setUserId or
 * setDeviceId is called carry empty strings.
 */
package com.torsazo.ticwear.health.bg.sync;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.android.common.service.ServiceClient;
import com.torsazo.android.common.service.StateListener;
import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.DataSession;
import com.torsazo.health.common.data.db.FitnessDbUris;
import com.torsazo.health.common.data.db.HealthDbUris;
import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.pojo.ActivityType;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.UserProfile;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.health.core.data.pojo.sample.MotionSample;
import com.torsazo.health.core.data.pojo.sample.Sample;
import com.torsazo.health.core.data.pojo.sample.StepSample;
import com.torsazo.ticwear.health.bg.sync.BandDataParser.BandRecord;
import com.torsazo.wear.info.PrivacySettings;
import com.torsazo.wear.mcu.IMcuService;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import health.session.SleepSessionConfig;
import health.session.SportSessionConfig;
import health.util.MathUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BandDataSync implements StateListener {
    private static final String TAG = "health.bg.band_sync";
    private final HandlerThread syncThread;
    private final BandDataParser parser;
    private final HealthRestorer restorer;
    private final PrivacySettings privacySettings;
    private final McuServiceConnection mcuService;
    /**
     * Never null, because the setter turns null into an empty string; it is stamped as wwid on
     * every DataPoint and DataSession created here.
     */
    private String userId = "";
    /**
     * Stamped only on heart-rate points.
     */
    private String deviceId = "";

    public BandDataSync(Context context) {
        this(context, PrivacySettings.getInstance(context));
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    public void unbindMcu() {
        this.mcuService.disconnect();
    }

    /**
     * Package-private so a PrivacySettings can be supplied. It registers this object as the
     * connection's StateListener and leaves the HandlerThread unstarted until getLooper is first
     * called.
     */
    BandDataSync(Context context, PrivacySettings privacySettings) {
        this.syncThread = new HandlerThread("BandDataSync", 10);
        this.mcuService = new McuServiceConnection(context);
        this.mcuService.addListener(this);
        this.parser = new BandDataParser();
        this.restorer = new HealthRestorer(context);
        this.privacySettings = privacySettings;
    }

    public void insertRecord(UserProfile record) {
        this.restorer.setUserProfile(record);
    }

    public void bindMcu() {
        this.mcuService.connect();
    }

    /**
     * Builds AutoSleep sessions from record motion types in order, skipping zero timestamps and
     * records earlier than the last accepted one. A sleep record opens a session if none is open.
     * A run of non-sleep records closes the session once a record falls more than
     * MAX_AWAKE_DURATION after the run's first record, and that record's time becomes the session
     * end. Sessions not longer than MIN_SLEEP_DURATION, and a session still open when the records
     * run out, are dropped with their points.
     */
    void insertSleepSessions(List<BandRecord> records) {
        List<DataPoint> sleepPoints = new ArrayList();
        List<DataSession> sleepSessions = new ArrayList();
        List<DataPoint> sessionPoints = new ArrayList();
        long previousMotionTime = 0;
        long sleepSessionStartTime = 0;
        MotionType lastMotionType = MotionType.Awake;
        long lastNonSleepStartTime = 0;
        for (BandRecord bandRecord : records) {
            MotionType motionType = MotionType.from(bandRecord.motionType);
            long motionTime = bandRecord.timestamp;
            if (motionTime != 0 && motionTime >= previousMotionTime) {
                boolean isSessionFinish = false;
                if (motionType.isSleep()) {
                    lastNonSleepStartTime = 0;
                    if (sleepSessionStartTime == 0) {
                        sleepSessionStartTime = motionTime;
                        lastMotionType = MotionType.Awake;
                        // Zeroing this stops the check below from emitting a point that ends at
                        // the session's opening record; it is set again at the end of this pass.
                        previousMotionTime = 0;
                    }
                } else {
                    if (lastNonSleepStartTime == 0) {
                        lastNonSleepStartTime = motionTime;
                    }
                    isSessionFinish = motionTime - lastNonSleepStartTime > SleepSessionConfig.MAX_AWAKE_DURATION;
                }
                if (isSessionFinish) {
                    if (sleepSessionStartTime > 0 && motionTime - sleepSessionStartTime > SleepSessionConfig.MIN_SLEEP_DURATION) {
                        DataSession sleepSession = new DataSession(ActivityType.AutoSleep, sleepSessionStartTime, motionTime);
                        sleepSession.sessionId = UUID.randomUUID().toString();
                        sleepSession.wwid = this.userId;
                        LogUtil.d(TAG, "Valid sleep session %s found for %s", sleepSession.sessionId, sleepSession.wwid);
                        sleepSessions.add(sleepSession);
                        sleepPoints.addAll(sessionPoints);
                    }
                    sleepSessionStartTime = 0;
                    sessionPoints.clear();
                    lastNonSleepStartTime = 0;
                }
                // Each later record in an open session closes the interval from the previous
                // record's time to its own, labelled with the previous record's type, and any
                // non-sleep type is written as Awake. For example, sleep at t1 and t2 then
                // non-sleep at t3 gives points [t1,t2] with t1's type and [t2,t3] with t2's type.
                if (sleepSessionStartTime > 0) {
                    if (!lastMotionType.isSleep()) {
                        lastMotionType = MotionType.Awake;
                    }
                    if (previousMotionTime > 0) {
                        DataPoint motionPoint = new DataPoint(DataType.Motion, previousMotionTime, motionTime);
                        motionPoint.wwid = this.userId;
                        DataPoint.setValuesOf(motionPoint, new float[]{(float) lastMotionType.typeCode});
                        sessionPoints.add(motionPoint);
                    }
                }
                previousMotionTime = motionTime;
                lastMotionType = motionType;
            }
        }
        LogUtil.d(TAG, "Insert sleep sessions: %s", sleepSessions);
        LogUtil.d(TAG, "Insert sleep points records: %s", sleepPoints);
        if (!sleepSessions.isEmpty()) {
            LogUtil.d(TAG, "Inserted %d sleep session for %s", insertRecords(HealthDbUris.DATA_SESSION_URI, DataSession.class, sleepSessions), this.userId);
        }
        if (!sleepPoints.isEmpty()) {
            LogUtil.d(TAG, "Inserted %d sleep point record for %s", insertRecords(HealthDbUris.DATA_POINT_URI, DataPoint.class, sleepPoints), this.userId);
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId == null ? "" : deviceId;
    }

    /**
     * Writes one HeartRate point per record that has a nonzero heart rate and a timestamp strictly
     * later than the last written point, so duplicate or backward times are dropped. Zero readings
     * neither write a point nor advance lastBpmTime.
     */
    void insertHeartRates(List<BandRecord> records) {
        List<DataPoint> heartRatePoints = new ArrayList(records.size());
        long lastBpmTime = 0;
        for (BandRecord bandRecord : records) {
            long bpmTime = bandRecord.timestamp;
            if (bpmTime > lastBpmTime && bandRecord.heartRate > 0) {
                DataPoint heartRatePoint = new DataPoint(DataType.HeartRate, bpmTime);
                heartRatePoint.wwid = this.userId;
                heartRatePoint.deviceId = this.deviceId;
                DataPoint.setValuesOf(heartRatePoint, new float[]{(float) bandRecord.heartRate});
                heartRatePoints.add(heartRatePoint);
                lastBpmTime = bandRecord.timestamp;
            }
        }
        LogUtil.d(TAG, "Insert heart rate records: %s", heartRatePoints);
        if (!heartRatePoints.isEmpty()) {
            LogUtil.d(TAG, "Inserted %d heart rate record for %s", insertRecords(HealthDbUris.DATA_POINT_URI, DataPoint.class, heartRatePoints), this.userId);
        }
    }

    public Observable<Sample> getDataFlow() {
        return this.restorer.getChannel();
    }

    @Override
    public void onStateChanged(int state) {
        LogUtil.d(TAG, "onStateChanged to %d", Integer.valueOf(state));
        // Only state 3 triggers a read; any other state is just logged.
        if (state == 3) {
            IMcuService mcu = this.mcuService.getService();
            if (mcu == null) {
                return;
            }
            try {
                // Holds elapsedRealtime milliseconds; the log divides the difference by 1000 to
                // print seconds.
                long startReadMicros = SystemClock.elapsedRealtime();
                byte[] rawData = mcu.getBandData();
                int version = mcu.getBandDataVersion();
                if (rawData == null) {
                    return;
                }
                boolean needSyncSteps = this.privacySettings.isEnabled("data_step");
                boolean needSyncHeartRates = this.privacySettings.isEnabled("data_hrm");
                boolean needSyncSleep = this.privacySettings.isEnabled("data_motion");
                LogUtil.i(TAG, "Got privacy settings: stepEnabled %s, hrmEnabled %s, motionEnabled %s", Boolean.valueOf(needSyncSteps), Boolean.valueOf(needSyncHeartRates), Boolean.valueOf(needSyncSleep));
                // With every switch off, the data is not parsed, but it is still cleared below and
                // the connection stays bound.
                if (needSyncSteps || needSyncHeartRates || needSyncSleep) {
                    List<BandRecord> records = this.parser.parseRecords(rawData, version);
                    LogUtil.i(TAG, "Got %d bytes band data of v%d, parsed to %d objects, took %.3fs", Integer.valueOf(rawData.length), Integer.valueOf(version), Integer.valueOf(records.size()), Float.valueOf(((float) (SystemClock.elapsedRealtime() - startReadMicros)) / 1000.0f));
                    long startSendMicros = SystemClock.elapsedRealtime();
                    if (needSyncHeartRates) {
                        insertHeartRates(records);
                    }
                    if (needSyncSleep) {
                        insertSleepSessions(records);
                        insertSportSessions(records, version);
                    }
                    // Steps and motions both go through insertHealthData, which checks each switch
                    // again before dispatching.
                    if (needSyncSteps || needSyncSleep) {
                        insertHealthData(records, version);
                    }
                    LogUtil.i(TAG, "Send band data finished, took %.3fs, wipe data.", Float.valueOf(((float) (SystemClock.elapsedRealtime() - startSendMicros)) / 1000.0f));
                    // The MCU copy is wiped after all writers return, even when validation emptied
                    // the record list; an empty read needs no clear.
                    if (rawData.length > 0) {
                        mcu.clearBandData();
                    }
                    // After a handled read the connection is dropped, unlike the path below, which
                    // clears without unbinding.
                    unbindMcu();
                    return;
                }
                if (rawData.length > 0) {
                    mcu.clearBandData();
                }
            } catch (RemoteException ignore) {
                LogUtil.e(TAG, "Failed to get band mode data.");
            }
        }
    }

    /**
     * Works like insertSleepSessions but keys on exercise types. An exercise record opens a
     * session, and a non-exercise run longer than MAX_IDLE_DURATION closes it. A session is kept
     * only if it is longer than its activity type's minimum record duration. The step and
     * heart-rate switches are read again here, so the points inside sessions follow their own
     * settings.
     */
    void insertSportSessions(List<BandRecord> records, int version) {
        boolean syncSteps = this.privacySettings.isEnabled("data_step");
        boolean syncHeartRates = this.privacySettings.isEnabled("data_hrm");
        List<DataPoint> sportPoints = new ArrayList();
        List<DataSession> sportSessions = new ArrayList();
        List<DataPoint> sessionPoints = new ArrayList();
        BandRecord previousRecord = null;
        MotionType previousMotionType = null;
        long idleSessionStartTime = 0;
        long sportSessionStartTime = 0;
        long lastMotionTime = 0;
        for (BandRecord bandRecord : records) {
            MotionType motionType = MotionType.from(bandRecord.motionType);
            long motionTime = bandRecord.timestamp;
            if (motionTime != 0 && motionTime >= lastMotionTime) {
                boolean isLongIdle = false;
                if (motionType.isExercise()) {
                    idleSessionStartTime = 0;
                    if (sportSessionStartTime == 0) {
                        sportSessionStartTime = motionTime;
                        previousMotionType = motionType;
                    }
                } else {
                    if (idleSessionStartTime == 0) {
                        idleSessionStartTime = motionTime;
                    }
                    isLongIdle = motionTime - idleSessionStartTime > SportSessionConfig.MAX_IDLE_DURATION;
                }
                if (isLongIdle) {
                    // previousMotionType is fixed when the session opens, so later exercise types
                    // in the same session do not change the activity type.
                    ActivityType sportType = ActivityType.parseAutoType(previousMotionType);
                    long minDuration = sportType.getMinRecordDuration();
                    if (sportSessionStartTime > 0 && motionTime - sportSessionStartTime > minDuration) {
                        DataSession sportSession = new DataSession(sportType, sportSessionStartTime, motionTime);
                        sportSession.sessionId = UUID.randomUUID().toString();
                        sportSession.wwid = this.userId;
                        LogUtil.d(TAG, "Valid sport session %s found for %s", sportSession.sessionId, sportSession.wwid);
                        sportSessions.add(sportSession);
                        sportPoints.addAll(sessionPoints);
                    }
                    sportSessionStartTime = 0;
                    sessionPoints.clear();
                    idleSessionStartTime = 0;
                }
                if (sportSessionStartTime > 0) {
                    // Version 0 steps are cumulative, so the delta is taken from the last accepted
                    // record; a negative delta, such as after a counter reset, adds no point.
                    // Version 1 reports each record's own steps.
                    int deltaSteps = previousRecord == null ? -1
                            : version >= 1 ? bandRecord.steps : bandRecord.steps - previousRecord.steps;
                    // The step point starts at the previous accepted record's time, which for a
                    // session's first record can precede the session start. For example, in
                    // version 0, counts of 1200 then 1250 give a 50-step point.
                    if (syncSteps && deltaSteps >= 0) {
                        DataPoint stepPoint = new DataPoint(DataType.Step, lastMotionTime, motionTime);
                        stepPoint.wwid = this.userId;
                        DataPoint.setValuesOf(stepPoint, new float[]{(float) deltaSteps});
                        sessionPoints.add(stepPoint);
                    }
                    if (syncHeartRates && bandRecord.heartRate > 0) {
                        DataPoint hrmPoint = new DataPoint(DataType.HeartRate, motionTime);
                        hrmPoint.wwid = this.userId;
                        DataPoint.setValuesOf(hrmPoint, new float[]{(float) bandRecord.heartRate});
                        sessionPoints.add(hrmPoint);
                    }
                }
                lastMotionTime = motionTime;
                previousRecord = bandRecord;
            }
        }
        LogUtil.d(TAG, "Insert sport sessions: %s", sportSessions);
        LogUtil.d(TAG, "Insert sport points records: %s", sportPoints);
        if (!sportSessions.isEmpty()) {
            LogUtil.d(TAG, "Inserted %d sport session for %s", insertRecords(FitnessDbUris.DATA_SESSION_URI, DataSession.class, sportSessions), this.userId);
        }
        if (!sportPoints.isEmpty()) {
            LogUtil.d(TAG, "Inserted %d sport point record for %s", insertRecords(FitnessDbUris.DATA_POINT_URI, DataPoint.class, sportPoints), this.userId);
        }
    }

    /**
     * Turns each pair of consecutive accepted records into a StepSample and each run of one motion
     * type into a MotionSample, then dispatches both through the restorer. Steps are per record in
     * version 1 and differences of cumulative counts in version 0. The first accepted record and
     * negative differences yield no step sample.
     */
    void insertHealthData(List<BandRecord> records, int version) {
        BandRecord previousRecord = null;
        boolean syncSteps = this.privacySettings.isEnabled("data_step");
        boolean syncSleep = this.privacySettings.isEnabled("data_motion");
        List<StepSample> stepSamples = new ArrayList();
        List<MotionSample> motionSamples = new ArrayList();
        MotionType currentMotionType = null;
        MotionType previousMotionType = null;
        long motionSampleStartTime = 0;
        long lastMotionSampleEndTime = 0;
        long lastStepSampleEndTime = 0;
        for (BandRecord bandRecord : records) {
            int steps;
            currentMotionType = MotionType.from(bandRecord.motionType);
            long motionTime = bandRecord.timestamp;
            // Updated for every record, including zero-timestamp records and records the check
            // below skips, so the final motion sample ends at the last record's time.
            lastMotionSampleEndTime = motionTime;
            // If the first record's time is 0 this stays 0, and the next record sets it.
            if (motionSampleStartTime == 0) {
                motionSampleStartTime = motionTime;
            }
            if (motionTime != 0 && motionTime >= lastStepSampleEndTime) {
                // Old firmware reports cumulative steps, newer firmware reports per-record steps.
                if (version < 1) {
                    steps = previousRecord == null ? -1 : bandRecord.steps - previousRecord.steps;
                } else {
                    steps = bandRecord.steps;
                }
                if (lastStepSampleEndTime > 0 && steps >= 0) {
                    // For example, 50 steps between records 60,000 ms apart pass 60 s and 50 steps
                    // to stepFrequency, and the rounded result becomes the sample's frequency.
                    stepSamples.add(new StepSample(lastStepSampleEndTime, motionTime, 2, steps, (float) MathUtils.round(MathUtils.stepFrequency(((float) (motionTime - lastStepSampleEndTime)) / 1000.0f, steps))));
                }
                // A change of type closes the run that began at motionSampleStartTime, recording
                // both the old and new types, and starts a new run at this record.
                if (lastStepSampleEndTime > 0 && previousMotionType != currentMotionType) {
                    motionSamples.add(new MotionSample(motionSampleStartTime, motionTime, 2, previousMotionType, currentMotionType));
                    motionSampleStartTime = motionTime;
                }
                lastStepSampleEndTime = motionTime;
                previousRecord = bandRecord;
                previousMotionType = currentMotionType;
            }
        }
        // Emits the run still open after the loop, from its start to the last record's time, if
        // any time passed.
        if (motionSampleStartTime < lastMotionSampleEndTime) {
            motionSamples.add(new MotionSample(motionSampleStartTime, lastMotionSampleEndTime, 2, previousMotionType, currentMotionType));
        }
        // Samples are dispatched only between resume() and stop() on the restorer.
        this.restorer.prepare();
        this.restorer.resume();
        if (syncSteps && !stepSamples.isEmpty()) {
            LogUtil.d(TAG, "Insert health steps: %s", stepSamples);
            this.restorer.stepBuffer.addAll(stepSamples);
        }
        if (syncSleep && !motionSamples.isEmpty()) {
            LogUtil.d(TAG, "Insert health motions: %s", motionSamples);
            this.restorer.motionBuffer.addAll(motionSamples);
        }
        this.restorer.stop();
    }

    /**
     * Returns the row count from ContentUtils.bulkInsert, or 0 when it throws
     * IllegalArgumentException, which is logged as a missing provider.
     */
    private static <TableClass> int insertRecords(Uri uri, Class<TableClass> modelClass, List<TableClass> records) {
        try {
            return ContentUtils.bulkInsert(uri, modelClass, records);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "Content provider for %s not found.", uri);
            return 0;
        }
    }

    /**
     * Binds the MCU service by action intent, converts the binder with the AIDL stub and hands the
     * sync thread's looper to ServiceClient.
     */
    private class McuServiceConnection extends ServiceClient<IMcuService> {
        McuServiceConnection(Context context) {
            super(context, "McuService");
        }

        @Override
        protected Looper getLooper() {
            // The isAlive check prevents a second start(), which Thread rejects by throwing on a
            // thread already started.
            if (!BandDataSync.this.syncThread.isAlive()) {
                BandDataSync.this.syncThread.start();
            }
            return BandDataSync.this.syncThread.getLooper();
        }

        @Override
        protected Intent getBindIntent() {
            return new Intent("com.torsazo.wear.action.BIND_MCU");
        }

        @Override
        protected IMcuService asInterface(IBinder iBinder) {
            return IMcuService.Stub.asInterface(iBinder);
        }
    }
}
