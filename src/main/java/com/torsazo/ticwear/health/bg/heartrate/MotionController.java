/*
 * Works out the wearer's effective motion from motion samples, charging, off-body readings and
 * fitness session broadcasts, and uses it to drive sleep detection, fitness auto-start and
 * background heart-rate collection. Every event goes through setMonitorActive, which queues
 * onMotionUpdate on a main-looper timer either after a 15 s debounce or right away. onMotionUpdate
 * recomputes the effective motion, toggles the sleep and fitness services and picks the collector
 * interval. Collected heart-rate samples go to onHeartRateSample, which counts consecutive
 * readings outside resting limits loaded on a worker thread. destroy must be called to undo the
 * constructor's registrations.
 */
package com.torsazo.ticwear.health.bg.heartrate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;

import lib.health.common.base.os.ThreadHandlers;
import shared.common.app.base.health.hr.HrDefaults;
import sensor.core.OffBodySensor;
import sensor.core.SensorProvider;
import lib.wear.health.common.subscription.CompositeSubscription;
import health.util.SensorHelper;
import shared.common.app.base.util.FlowSubscriber;
import shared.common.wear.config.Features;
import shared.common.wear.config.HealthSettings;
import shared.common.wear.permission.Permissions;

import com.torsazo.android.common.async.LooperExecutor;
import com.torsazo.android.common.async.TaskScheduler;
import com.torsazo.android.common.battery.BatteryMonitor;
import com.torsazo.android.common.service.BoundServiceClient;
import com.torsazo.android.common.utils.IntentUtils;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.android.common.utils.MainHandler;
import com.torsazo.android.common.utils.TimeFormatter;
import com.torsazo.health.common.data.db.HealthDatabase;
import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.flow.Observer;
import com.torsazo.health.common.data.pojo.ActivityType;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.health.core.data.hds.provider.hr.HeartRateDataService;
import com.torsazo.health.core.data.pojo.sample.MotionSample;
import com.torsazo.health.core.data.pojo.sample.Sample;
import com.torsazo.ticwear.heartrate.HrWarningActivity;
import com.torsazo.ticwear.heartrate.storage.HealthCommonStorage;
import com.torsazo.ticwear.health.utils.HealthPreferences;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.info.DeviceInfo;

import java.util.concurrent.TimeUnit;

/**
 * Auto sport & heart rate check controller
 */
public class MotionController implements Observer<Sample>, BatteryMonitor.Listener {
    /**
     * A motion type saved less than this long ago is restored at construction instead of starting
     * from Unknown.
     */
    private static final long MOTION_RESTORE_WINDOW_MS = TimeUnit.MINUTES.toMillis(30);
    /**
     * Null means no sleep state has been announced yet, so the first updateSleepState call always
     * binds or unbinds and broadcasts.
     */
    private Boolean sleepState;
    private final FitnessServiceBinding sleepService;

    /**
     * Binds to whatever service resolves the action intent; the binder is kept untyped because
     * callers only use bind, unbind and isAvailable.
     */
    private static class FitnessServiceBinding extends BoundServiceClient<Object> {
        private final String action;

        private FitnessServiceBinding(Context context, String action, String name) {
            super(context, name);
            this.action = action;
        }

        @Override
        protected Intent createIntent() {
            return new Intent(this.action);
        }

        @Override
        protected Object asInterface(IBinder service) {
            return service;
        }
    }

    private static final String TAG = "health.bg.motion_ctrl";
    private final TaskScheduler timer;
    private final Context context;
    /**
     * Only changed by the off-body sensor callback, so it stays false when no health sensor is
     * present.
     */
    private boolean offBody;
    private SensorProvider<Boolean> offBodyMonitor;

    private final FitnessServiceBinding fitnessService;
    private boolean charging;

    /**
     * Elapsed-realtime when a debounced update was queued; 0 means none is pending, and
     * onMotionUpdate resets it.
     */
    private long lastMonitorStartTime;
    /**
     * Last interval handed to the collector, where 0 means stopped; it lets
     * scheduleHeartRateMonitoring skip repeat requests.
     */
    private long scheduledInterval;
    private boolean sportActive;

    private Runnable warningTimeoutTask;
    private long warningStartTime;
    private long lastWarningTime;
    /**
     * Sum of the heart rates counted in the current warning run, passed to the warning activity
     * together with warningCount.
     */
    private int hrSum;
    private boolean warningActive;
    /**
     * Number of consecutive samples of the same warningType outside the limits, restarted at 1
     * when the type flips.
     */
    private int warningCount;
    private DataType warningType;

    private PowerManager.WakeLock wakeLock;

    private boolean hrAvailable;
    /**
     * Both stay 0 until the worker task in refreshHeartRateLimits has run; they are read only in
     * onHeartRateSample.
     */
    private int hrLowerLimit;
    private int hrUpperLimit;

    private ActivityType activityType;
    /**
     * Elapsed-realtime of the last switch between active and inactive motion; heart-rate warnings
     * are suppressed for 5 minutes after it.
     */
    private long motionChangeTime;

    private MotionType motionType;
    private HeartRateCollector hrScheduler;

    private CompositeSubscription subscriptions;

    private final Observer<HeartRateSample> hrListener;
    private BroadcastReceiver sportStatusReceiver;

    public MotionController(Context context) {
        this.charging = false;
        this.sportActive = false;
        this.offBody = false;
        this.lastMonitorStartTime = 0;
        this.scheduledInterval = 0;
        this.warningActive = false;
        // Only ever removed from MainHandler here: whenever a warning run restarts, stops or has
        // just launched its activity.
        this.warningTimeoutTask = () -> onHeartRateWarnTimeout();
        this.subscriptions = new CompositeSubscription();
        // Separate observer so the controller can subscribe to the collector's HeartRateSample
        // stream while it implements Observer<Sample> for motion.
        this.hrListener = new Observer<HeartRateSample>() {
            @Override
            public void onData(Observable<HeartRateSample> observable, HeartRateSample sample) {
                onHeartRateSample(sample);
            }
        };
        this.sportStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String status = intent.getStringExtra("session_status");
                LogUtil.d(TAG, "Sport status changed: %s", status);
                // Both "running" and "pausing" count as a live session; any other status clears
                // the flag but does not queue an update.
                MotionController.this.sportActive = "running".equals(status) || "pausing".equals(status);
                if (MotionController.this.sportActive) {
                    stopHeartRateWarning();
                    // A session start ends any warning and asks for an immediate update, unless a
                    // debounced one queued less than 15 s ago is still pending.
                    setMonitorActive(false);
                }
            }
        };
        this.sleepState = null;
        this.activityType = ActivityType.Unknown;
        this.motionType = MotionType.Unknown;
        this.motionChangeTime = 0;
        // Assigned before the timer exists, so the same Runnable instance can be cancelled and
        // rescheduled later.
        this.monitorTask = () -> onMotionUpdate();
        this.context = context;
        // Running on the main looper keeps onMotionUpdate on the main thread with the sensor,
        // battery and receiver callbacks.
        this.timer = new TaskScheduler(new LooperExecutor(Looper.getMainLooper()), "health.bg.motion_ctrl");
        this.timer.setTimeout(5000L);
        this.timer.setRepeating(false);
        BatteryMonitor.getInstance(context).addListener(this);
        if (SensorHelper.isHealthSensorAvailable(context)) {
            this.offBodyMonitor = new OffBodySensor(context) {
                @Override
                protected void onOffBodyChanged(boolean offBody) {
                    // Acts only on real transitions; going off-body ends any warning, and every
                    // change waits out the 15 s debounce before recomputing.
                    if (MotionController.this.offBody != offBody) {
                        MotionController.this.offBody = offBody;
                        LogUtil.d(TAG, "OffBody state changed: %s", offBody);
                        if (MotionController.this.offBody) {
                            stopHeartRateWarning();
                        }
                        setMonitorActive(true);
                    }
                }
            };
        }
        if (this.offBodyMonitor != null) {
            // prepare must come before resume; destroy calls stop on the same monitor.
            this.offBodyMonitor.prepare();
            this.offBodyMonitor.resume();
        }
        // Cancels heart-rate alarms held by HeartRateDataService before this controller creates
        // its own collector.
        HeartRateDataService.cancelScheduledAlarms(context);
        this.hrScheduler = new HeartRateCollector(context);
        this.fitnessService = new FitnessServiceBinding(context, "com.torsazo.fitness.action.START_SPORT", "motion.fit");
        this.sleepService = new FitnessServiceBinding(context, "com.torsazo.sleep.action.MOTION_ENTER", "motion.sleep");

        HealthPreferences preferences = HealthPreferences.getInstance(context);
        long displayTime = preferences.getLong2("last_motion_time", 0L);
        long elapsedTime = System.currentTimeMillis() - displayTime;

        // Example: a type saved 10 minutes ago gives 600000 ms, below 1800000, so it is restored
        // and an update runs at once because no debounce is pending.
        if (elapsedTime < MOTION_RESTORE_WINDOW_MS) {
            this.motionType = MotionType.from(preferences.getInt2("last_motion_type", MotionType.Unknown.typeCode));
            LogUtil.i(TAG, "Init MotionController, restore valid motion %s.", this.motionType);
            setMonitorActive(false);
        } else {
            this.motionType = MotionType.Unknown;
        }

        // Starting the change clock now also blocks heart-rate warnings for the first 5 minutes
        // after construction.
        this.motionChangeTime = SystemClock.elapsedRealtime();

        context.registerReceiver(this.sportStatusReceiver, new IntentFilter("com.torsazo.ticwear.action.FITNESS_STATUS"));
        this.hrAvailable = Features.isHeartRateWarningSupported();
        if (this.hrAvailable) {
            // Limits are read once up front and then again only when a resting upper or lower
            // limit changes in storage.
            this.subscriptions.add(FlowSubscriber.subscribe(HealthCommonStorage.get().getWarningsSource(), update -> onHeartRateLimitsChanged(update)));
            refreshHeartRateLimits();
        }
    }

    private Runnable monitorTask;

    /**
     * Charging overrides every motion; being off-body overrides all but Swimming, so swimming with
     * the off-body flag set still reports Swimming.
     */
    private MotionType getEffectiveMotion() {
        if (this.charging) {
            return MotionType.OffWrist;
        } else if (this.offBody && this.motionType != MotionType.Swimming) {
            return MotionType.OffWrist;
        } else {
            return this.motionType;
        }
    }

    private void onHeartRateLimitsChanged(HealthDatabase.Change update) {
        if (update.type == DataType.HeartRateWarningRestUpperLimit || update.type == DataType.HeartRateWarningRestLowerLimit) {
            refreshHeartRateLimits();
        }
    }

    /**
     * true restarts a 15 s debounce; false runs the update now unless a debounce was queued under
     * 15 s ago. Example: debounce queued at t=0, then false at t=10 s adds nothing and the run
     * stays at t=15 s; false at t=20 s schedules it with delay 0.
     */
    private void setMonitorActive(boolean active) {
        if (active) {
            this.lastMonitorStartTime = SystemClock.elapsedRealtime();
            this.timer.cancel(this.monitorTask);
            this.timer.schedule(this.monitorTask, 15000);
        } else {
            if (this.lastMonitorStartTime == 0) {
                this.timer.schedule(this.monitorTask, 0);
            } else if (SystemClock.elapsedRealtime() - this.lastMonitorStartTime >= 15000) {
                this.timer.schedule(this.monitorTask, 0);
            }

        }
        this.timer.flush();
    }

    private void onMotionUpdate() {
        // Clearing the pending marker first lets the next setMonitorActive(false) schedule
        // immediately.
        this.lastMonitorStartTime = 0;
        this.timer.cancel(this.monitorTask);
        LogUtil.d(TAG, "onMotionUpdate, motion: %s, charging: %s, off-body: %s @%s", new Object[]{this.motionType, Boolean.valueOf(this.charging), Boolean.valueOf(this.offBody), Integer.valueOf(hashCode())});
        MotionType effectiveMotion = getEffectiveMotion();

        if (isActiveMotion(effectiveMotion)) {
            // Stopping the warning before scheduling clears warningActive, so
            // scheduleHeartRateCheck falls back from 3000 ms to the default interval.
            stopHeartRateWarning();
        }

        if (isSleepAutoStartEnabled()) {
            updateSleepState(effectiveMotion);
        } else {
            updateSleepState(MotionType.Unknown);
        }

        if (isHeartRateAllowed()) {
            scheduleHeartRateCheck(effectiveMotion);
        } else {
            // An interval of 0 stops the collector and detaches the heart-rate observer.
            scheduleHeartRateMonitoring(0);
        }

        if (!isFitnessAutoStartEnabled()) {
            // Overridden only after sleep and heart-rate handling, which still need the real
            // effective motion.
            effectiveMotion = MotionType.Unknown;
        }
        updateFitnessActivity(effectiveMotion);
    }

    private void releaseWakeLock() {
        if (this.wakeLock != null) {
            LogUtil.d(TAG, "release wakelock for HR Warn");
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
    }

    /**
     * Acts only when the mapped ActivityType changes; it holds a service binding while active and
     * sends START with "sport_type", or STOP with no extras.
     */
    private void updateFitnessActivity(MotionType motionType) {
        ActivityType tempActivityType = ActivityType.parseAutoType(motionType);
        if (this.activityType != tempActivityType) {
            this.activityType = tempActivityType;
            boolean isActive = this.activityType != ActivityType.Unknown;
            Bundle extra = null;
            if (isActive) {
                extra = new Bundle(1);
                extra.putInt("sport_type", this.activityType.getTypeCode());
            }
            if (this.fitnessService.isAvailable()) {
                if (isActive) {
                    this.fitnessService.bind();
                } else {
                    this.fitnessService.unbind();
                }
            }
            LogUtil.d(TAG, "start fitness service now! extra-sport-type:%s", this.activityType.name());
            IntentUtils.startService(this.context, getFitnessAction(this.activityType), extra);
        }
    }

    private String getFitnessAction(ActivityType activityType) {
        if (activityType == ActivityType.Unknown) {
            return "com.torsazo.fitness.action.STOP_SPORT";
        } else {
            return "com.torsazo.fitness.action.START_SPORT";
        }
    }

    @Override
    public void onBatteryChanged(BatteryMonitor.BatteryStatus event) {
        // Any nonzero plugged value counts as charging; a change forces OffWrist through the
        // debounced update.
        boolean charging = event.plugged != 0;
        if (this.charging != charging) {
            LogUtil.d(TAG, "charging state changed: %s @%s", charging, Integer.valueOf(hashCode()));
            this.charging = charging;
            setMonitorActive(true);
        }
    }

    private void onHeartRateWarnTimeout() {
        LogUtil.d(TAG, "HR warn monitor timeout, ongoing: %s, count: %d", warningActive, warningCount);
        // Launches only if the run is still active with 6 to 9 samples, since reaching 10 launches
        // directly in onHeartRateSample.
        if (this.warningActive && this.warningCount > 5) {
            LogUtil.d(TAG, "start resting HR warning");
            HrWarningActivity.launchWarning(this.context, this.warningType.typeCode, this.warningStartTime, this.lastWarningTime, this.warningCount, this.hrSum);
        }
    }

    private boolean isFitnessAutoStartEnabled() {
        // Needs both the user setting and the device capability string declared in resources.
        return HealthSettings.get(context).isFitnessAutoStartEnabled() && DeviceInfo.getInstance(context).getCapabilities().contains(context.getString(R.string.capability_fitness_auto_start));
    }

    private boolean isSleepAutoStartEnabled() {
        return HealthSettings.get(context).isSleepDetectionEnabled() && DeviceInfo.getInstance(context).getCapabilities().contains(context.getString(R.string.capability_sleep_application));
    }

    private boolean isHeartRateAllowed() {
        // All four checks must pass: hardware feature, user setting, device feature flag and the
        // BODY_SENSORS runtime permission.
        if (SensorHelper.hasHeartRateFeature(this.context)
                && HealthSettings.get(this.context).isBackgroundTrackingEnabled()
                && DeviceInfo.getInstance(this.context).hasFeature("data_hrm")
                && Permissions.isGranted(this.context, "android.permission.BODY_SENSORS")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Undoes the constructor's registrations; Android's unregisterReceiver throws for a receiver
     * that is not registered, so this must run only once.
     */
    public void destroy() {
        LogUtil.d(TAG, "destroy @%s", Integer.valueOf(hashCode()));
        BatteryMonitor.getInstance(this.context).removeListener(this);
        if (this.offBodyMonitor != null) {
            this.offBodyMonitor.stop();
        }
        this.context.unregisterReceiver(this.sportStatusReceiver);
        this.timer.cancel(this.monitorTask);
        this.fitnessService.unbind();
        this.sleepService.unbind();
        // Stops the collector and removes the observer, unless the interval is already 0.
        scheduleHeartRateMonitoring(0);
        this.subscriptions.clear();
    }

    @Override
    public void onData(Observable<Sample> observable, Sample sample) {
        if (sample instanceof MotionSample) {
            MotionSample motionSample = (MotionSample) sample;
            LogUtil.d(TAG, "motion event: %s", motionSample);
            // Example: Static to Unknown keeps the 5-minute window untouched because both are
            // inactive, while Static to Walking restarts it.
            MotionType tempMotionTyper = motionSample.getSecondaryMotion();
            if (tempMotionTyper != this.motionType) {
                if (isActiveMotion(this.motionType) != isActiveMotion(tempMotionTyper)) {
                    this.motionChangeTime = SystemClock.elapsedRealtime();
                }
                this.motionType = motionSample.getSecondaryMotion();
            }
            // Queues an update even when the motion type is unchanged.
            setMonitorActive(false);
        }
    }

    private void resetWarningState() {
        warningStartTime = 0;
        lastWarningTime = 0;
        hrSum = 0;
        warningActive = false;
        warningCount = 0;
        warningType = DataType.Unknown;
    }

    private void dropWarningLock() {
        releaseWakeLock();
    }

    /**
     * The finish broadcast is sent only while a warning run is active, carries its start time, and
     * reaches only holders of the heart-rate permission.
     */
    private void stopHeartRateWarning() {
        if (this.warningActive) {
            LogUtil.d(TAG, "stop HR warning Activity");
            Intent intent = new Intent("com.torsazo.wear.action.HR_WARNING_FINISH");
            intent.putExtra("start_time", warningStartTime);
            this.context.sendBroadcast(intent, "com.torsazo.ticwear.permission.HEART_RATE");
        }
        MainHandler.get().removeCallbacks(warningTimeoutTask);
        resetWarningState();
        releaseWakeLock();
    }

    private void refreshHeartRateLimits() {
        // Storage is read on the worker handler, so the limit fields are written off the main
        // thread that reads them.
        ThreadHandlers.getInstance().getWorkerHandler().post(() -> {
            long now = System.currentTimeMillis();
            hrLowerLimit = HealthCommonStorage.get().getRestLowerLimit(0, now);
            hrUpperLimit = HealthCommonStorage.get().getRestUpperLimit(0, now);
            LogUtil.d(TAG, "HR warning, lowLimit: %d, upperLimit: %d", hrLowerLimit, hrUpperLimit);
        });
    }

    private void onHeartRateSample(HeartRateSample sample) {
        // Warnings are cleared within 5 minutes of an active/inactive switch, during active motion
        // or a fitness session, or when resting warnings are disabled.
        if (SystemClock.elapsedRealtime() - this.motionChangeTime < TimeUnit.MINUTES.toMillis(5)) {
            stopHeartRateWarning();
        } else if (isActiveMotion(getEffectiveMotion()) || this.sportActive) {
            stopHeartRateWarning();
        } else if (!HealthSettings.get(this.context).isRestingWarningEnabled()) {
            stopHeartRateWarning();
        } else {
            int hr = sample.heartRate;
            DataType warning = DataType.Unknown;
            // Example: with limits 50 and 100, a reading of 45 is a lower-limit warning, 110 an
            // upper-limit warning, and 50 to 100 inclusive is in range.
            if (hr < hrLowerLimit) {
                warning = DataType.HeartRateWarningRestLowerLimit;
            } else if (hr > hrUpperLimit) {
                warning = DataType.HeartRateWarningRestUpperLimit;
            }
            if (warning != DataType.Unknown) {
                if (!warningActive) {
                    warningActive = true;
                    // The first out-of-range sample queues an update, which through
                    // scheduleHeartRateCheck drops the collector interval to 3000 ms.
                    setMonitorActive(false);
                }

                // A flip between lower and upper restarts the run at one sample; repeats add up.
                // Example: 110 then 112 gives count 2 and hrSum 222.
                if (warningType != warning) {
                    dropWarningLock();
                    MainHandler.get().removeCallbacks(warningTimeoutTask);
                    warningStartTime = sample.timestamp;
                    warningCount = 1;
                    hrSum = hr;
                } else {
                    warningCount++;
                    hrSum += hr;
                }
                lastWarningTime = sample.timestamp;
                LogUtil.w(TAG, "HR warning check, hr: %s, time: %s, count: %d", hr, TimeFormatter.format(sample.timestamp), warningCount);

            } else {
                // The update is queued before stopHeartRateWarning, but it runs later on the
                // timer, after warningActive is cleared, so the default interval comes back.
                setMonitorActive(false);
                stopHeartRateWarning();
            }

            // After an in-range reading stopHeartRateWarning has already set Unknown, so this
            // leaves it unchanged.
            warningType = warning;
            // The count keeps rising past 10, so the exact comparison launches the activity once
            // per run.
            if (warningActive && warningCount == 10) {
                LogUtil.d(TAG, "start resting HR warning");
                HrWarningActivity.launchWarning(this.context, warningType.typeCode, warningStartTime, lastWarningTime, warningCount, hrSum);
                MainHandler.get().removeCallbacks(warningTimeoutTask);
                releaseWakeLock();
            }
        }

    }

    private void scheduleHeartRateCheck(MotionType motionType) {
        long interval = HrDefaults.DEFAULT_INTERVAL;
        // Charging or off-body stops collection entirely; an active warning run samples every 3000
        // ms; otherwise HrDefaults.DEFAULT_INTERVAL is used.
        if (this.charging || this.offBody) {
            interval = 0;
        } else if (this.warningActive) {
            interval = 3000;
        }
        scheduleHeartRateMonitoring(interval);
    }

    private void scheduleHeartRateMonitoring(long interval) {
        if (this.scheduledInterval != interval) {
            LogUtil.d(TAG, "rescheduleHeartRateMonitoring: %s", interval);
            // A positive interval restarts the collector with the new value and the current
            // resting-warning setting; the observer is attached only when heart-rate warnings are
            // supported.
            if (interval > 0) {
                hrScheduler.stop();
                hrScheduler.setHeartRate((int) interval);
                boolean enabled = HealthSettings.get(this.context).isRestingWarningEnabled();
                hrScheduler.setEnabled(enabled);
                if (hrAvailable) {
                    hrScheduler.addObserver(hrListener);
                }
                hrScheduler.resume();
            } else {
                hrScheduler.stop();
                if (hrAvailable) {
                    hrScheduler.removeObserver(hrListener);
                }
            }
            this.scheduledInterval = interval;
        }
    }

    private boolean isActiveMotion(MotionType motionType) {
        // OffWrist also counts as active, so charging or removing the watch ends any heart-rate
        // warning.
        return motionType != MotionType.Static && motionType != MotionType.Unknown;
    }

    private void updateSleepState(MotionType motionType) {
        boolean sleeping = false;
        // A null motion type is treated as not sleeping.
        if (motionType != null && motionType.isSleep()) {
            sleeping = true;
        }

        // Binds or unbinds and broadcasts enter or exit only on a real change, or on the first
        // call.
        if (this.sleepState == null || this.sleepState != sleeping) {
            if (this.sleepService.isAvailable()) {
                if (sleeping) {
                    this.sleepService.bind();
                } else {
                    this.sleepService.unbind();
                }
            }
            IntentUtils.broadcast(this.context, sleeping ? "com.torsazo.sleep.action.MOTION_ENTER" : "com.torsazo.sleep.action.MOTION_EXIT", null);

            // Leaving sleep while still worn triggers a single heart rate check
            if (this.sleepState != null
                    && this.sleepState
                    && sleeping == false
                    && motionType != MotionType.OffWrist
                    && isHeartRateAllowed()) {
                IntentUtils.startService(this.context, "com.torsazo.heartrate.SINGLE_CHECK", null);
            }
            this.sleepState = sleeping;
        }
    }
}
