/*
 * Runs a bound, alarm-driven service that takes one-off heart rate readings through a
 * HeartRateSingleTester and keeps rescheduling them. A bound client calls startHrm, which connects
 * the tester's result sink to the client and to onHeartRateSample, starts a test and arms two
 * alarms. An inexact sampling alarm restarts the whole cycle after the sampling period. An exact
 * check alarm comes back through onStartCommand, wakes the device briefly and asks the tester
 * whether to stop. A published sample, a failed test or entry into Doze with no values ends the
 * current test through pauseSampling, and the paused flag then makes late check alarms do nothing.
 */
package com.torsazo.health.core.data.hds.provider.hr;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.android.common.utils.MainHandler;

import lib.wear.health.common.data.alarm.AlarmTiming;
import lib.wear.health.common.subscription.Channels;
import lib.wear.health.common.subscription.CompositeSubscription;
import lib.wear.health.common.subscription.Subscription;
import lib.wear.health.common.subscription.Subscriptions;
import app.hds.provider.SamplingConfig;

/**
 * Runs heart rate single checks and schedules the sampling alarms.
 */
@TargetApi(20)
public class HeartRateDataService extends Service {
    private static final String TAG = "hds.hr.service";
    private static final String ACTION_HRM_SCHEDULE = "com.torsazo.heartrate.action.HRM_SCHEDULE";
    private static final String ACTION_HRM_UPDATE = "com.torsazo.heartrate.action.HRM_UPDATE";
    private static final String ACTION_SINGLE_CHECK = "com.torsazo.heartrate.SINGLE_CHECK";
    private static final String PARAM_SAMPLING = "sampling";

    /**
     * Replaced with a new composite on each startHrm after the old one is cleared, so the
     * composite returned to an earlier caller is no longer the current one.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Kept so pauseSampling and stopHrm can cancel the last armed alarms. Both stay null until the
     * first schedule call, hence the null checks there.
     */
    private PendingIntent samplingIntent;
    private PendingIntent singleCheckIntent;
    private AlarmManager alarmManager;
    private HeartRateSingleTester tester;
    /**
     * Set by pauseSampling and cleared by startExtraCheck. While it is true, check alarms that
     * still arrive are ignored in onStartCommand.
     */
    private boolean paused = false;
    private final IBinder binder = new HeartRateBinder();
    /**
     * Held in a field so onHeartRateSample can remove the same Runnable that startSingleCheck
     * posted.
     */
    private final Runnable checkTimeoutTask = () -> checkSingleCheckStatus();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.debug(TAG, "HeartRateDataService onCreate");

        this.tester = new HeartRateSingleTester(this);
        this.alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Doze and its idle-mode broadcast exist only from API 23. onDestroy unregisters under the
        // same condition, so registration and unregistration stay paired.
        if (Build.VERSION.SDK_INT >= 23) {
            registerReceiver(idleReceiver, new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.debug(TAG, "HeartRateDataService onDestroy");

        // Clearing the subscriptions detaches the client and service listeners from the result
        // sink. cancelRequest ends the tester's own subscription to its sensor.
        subscriptions.clear();
        tester.cancelRequest();

        if (Build.VERSION.SDK_INT >= 23) {
            unregisterReceiver(idleReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored.
        if (intent != null) {
            if (ACTION_HRM_UPDATE.equals(intent.getAction())) {
                if (!paused) {
                    LogUtil.debug(TAG, "single test update event triggered");
                    startSingleCheck();
                }
            } else if (ACTION_HRM_SCHEDULE.equals(intent.getAction())) {
                // The default is 10 × 60,000 = 600,000 ms, logged as 600 s. The cast applies to
                // MINUTE_IN_MILLIS before the multiply.
                final int samplingPeriod = intent.getIntExtra(PARAM_SAMPLING, (int) DateUtils.MINUTE_IN_MILLIS * 10);
                LogUtil.info(TAG, "start a single check and schedule next with sampling %ds", samplingPeriod / 1000);
                startSampling(samplingPeriod);
            } else if (ACTION_SINGLE_CHECK.equals(intent.getAction())) {
                LogUtil.info(TAG, "start an extra single check");
                startExtraCheck();
            }
        }

        // With START_NOT_STICKY a killed service comes back only on a new start request, such as
        // the next alarm.
        return START_NOT_STICKY;
    }

    /**
     * The binder itself implements HeartRateService, which lets an in-process client cast it
     * directly.
     */
    private class HeartRateBinder extends Binder implements HeartRateService {
        @Override
        public Subscription startHrm(SamplingConfig config, Channels.Listener<HeartRateSample> callback) {
            return HeartRateDataService.this.startHrm(config, callback);
        }

        @Override
        public void flush(SamplingConfig config) {
            LogUtil.info(TAG, "Flush with sampling %ds", config.sampling / 1000);
            // A flush restarts the cycle: it starts a new test if none is running and re-arms the
            // sampling alarm with the given period.
            startSampling(config.sampling);
        }
    }

    /**
     * Alarm cancellation matches PendingIntents by action, component and request code and ignores
     * extras. Building the sampling intent with period 0 therefore still cancels one armed with
     * any period.
     */
    public static void cancelScheduledAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            LogUtil.debug(TAG, "onAppStart, cancel scheduled alarms");
            alarmManager.cancel(createSamplingIntent(context, 0));
            alarmManager.cancel(createUpdateIntent(context));
        }
    }

    /**
     * Distinct request codes and actions keep the check intent and the sampling intent from
     * replacing each other under FLAG_UPDATE_CURRENT.
     */
    private static PendingIntent createUpdateIntent(Context context) {
        Intent intent = new Intent(context, HeartRateDataService.class);
        intent.setAction(ACTION_HRM_UPDATE);
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent createSamplingIntent(Context context, int samplingPeriod) {
        Intent intent = new Intent(context, HeartRateDataService.class);
        intent.setAction(ACTION_HRM_SCHEDULE);
        // FLAG_UPDATE_CURRENT rewrites this extra on the existing PendingIntent, so the next
        // delivery carries the latest period.
        intent.putExtra(PARAM_SAMPLING, samplingPeriod);
        return PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private Subscription startHrm(SamplingConfig config, final Channels.Listener<HeartRateSample> consumer) {
        LogUtil.info(TAG, "start HRM with sampling %ds", config.sampling / 1000);
        // The previous client's listeners are dropped before the new composite is built.
        subscriptions.clear();
        subscriptions = new CompositeSubscription();
        if (tester.isSensorRunning()) {
            subscriptions.add(Channels.subscribe(tester.getResultSink(), consumer));
            // The service's own listener ends the test as soon as the tester publishes a result.
            subscriptions.add(Channels.subscribe(tester.getResultSink(), sample -> onHeartRateSample(sample)));
            subscriptions.add(Subscriptions.create(HeartRateDataService.this::stopHrm));

            startSampling(config.sampling);
        } else {
            // Without a sensor, the returned composite is empty and no alarm is armed.
            LogUtil.error(TAG, "Sensor not valid, maybe the permission is denied?");
        }

        return subscriptions;
    }

    private void startSampling(int samplingPeriod) {
        // startExtraCheck runs first. If a test is already running it arms no new check alarm, but
        // the sampling alarm is re-armed either way.
        startExtraCheck();
        scheduleSampling(samplingPeriod);
    }

    private void scheduleSampling(int samplingPeriod) {
        samplingIntent = createSamplingIntent(this, samplingPeriod);

        // Cancelling first drops any alarm left from a previous period. setWindow lets the system
        // deliver the alarm anywhere within WINDOW_LENGTH after the trigger time; for example, a
        // 600,000 ms period fires no earlier than 600,000 ms from now.
        alarmManager.cancel(samplingIntent);
        long triggerAtTime = SystemClock.elapsedRealtime() + samplingPeriod;
        long windowLength = AlarmTiming.WINDOW_LENGTH;
        alarmManager.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, windowLength, samplingIntent);
    }

    private void scheduleSingleCheckAlarm() {
        singleCheckIntent = createUpdateIntent(this);

        alarmManager.cancel(singleCheckIntent);
        // With the default 15,000 ms interval, the check fires 15 s of elapsed time after
        // scheduling, and that count includes sleep.
        long triggerAtTime = SystemClock.elapsedRealtime() + tester.getParams().checkAlarmInterval;

        // setExactAndAllowWhileIdle lets the check fire during Doze on API 23 and later. Earlier
        // versions have no Doze and use setExact.
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, singleCheckIntent);
        } else {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, singleCheckIntent);
        }
    }

    private void pauseSampling() {
        // Only the check alarm is cancelled here. The sampling alarm stays armed, so the next
        // period starts a fresh test.
        paused = true;
        tester.reset();

        if (singleCheckIntent != null) {
            alarmManager.cancel(singleCheckIntent);
        }
    }

    private void startExtraCheck() {
        // Clearing paused lets later check alarms run again. A check alarm is armed only when
        // startTest actually started the sensor.
        paused = false;
        if (tester.startTest()) {
            scheduleSingleCheckAlarm();
        }
    }

    private void stopHrm() {
        LogUtil.info(TAG, "stop HRM");

        pauseSampling();

        if (samplingIntent != null) {
            alarmManager.cancel(samplingIntent);
        }
    }

    private void startSingleCheck() {
        // The wake lock keeps the CPU up until the delayed check runs. The defaults hold it 200 ms
        // for a 100 ms delay; quick-wake devices hold it 400 ms for a 300 ms delay.
        acquireWakeLock(this);

        MainHandler.get().postDelayed(checkTimeoutTask, tester.getParams().checkDelayTime);
    }

    private void checkSingleCheckStatus() {
        LogUtil.debug(TAG, "update single check status");

        // While the tester is still waiting, or has just posted its result, another check alarm is
        // armed.
        if (tester.shouldStop()) {
            pauseSampling();
        } else {
            scheduleSingleCheckAlarm();
        }
    }

    private void onHeartRateSample(HeartRateSample sample) {
        LogUtil.info(TAG, "got heart rate %s, stop this check", sample);

        // Otherwise a pending delayed check could re-arm the check alarm after the test has
        // already ended.
        MainHandler.get().removeCallbacks(checkTimeoutTask);

        pauseSampling();
    }

    private void acquireWakeLock(Context context) {
        final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            String type = "hds:hr_service";
            long duration = tester.getParams().checkWakeLockTime;

            LogUtil.debug(TAG, "Acquire heart rate wake lock %s for %d ms", type, duration);

            // The timed acquire releases itself after the duration, so no release call follows.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, type).acquire(duration);
        } else {
            LogUtil.error(TAG, "PowerManager not found.");
        }
    }

    @TargetApi(23)
    private void checkDozeMode() {
        final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // Only entering idle triggers any action here; leaving idle changes nothing. If the
            // tester has values it publishes them now; if it has none, sampling is paused here.
            if (powerManager.isDeviceIdleMode()) {
                LogUtil.debug(TAG, "enter into doze mode");

                boolean published = tester.publishResult();
                if (!published) {
                    pauseSampling();
                }
            }
        } else {
            LogUtil.error(TAG, "PowerManager not found.");
        }
    }

    private final BroadcastReceiver idleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.debug(TAG, "Received: %s", intent);

            if (PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED.equals(intent.getAction())) {
                checkDozeMode();
            }
        }
    };
}
