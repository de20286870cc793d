/*
 * Shows heart-rate state for a tile by publishing it to three subjects (status text, level and
 * heart rate) instead of views, and decides its own monitoring policy. Model status changes start
 * or stop a 1.3 s dot ticker and a screen wake lock, and turn the stored result or a failure into
 * published values. History changes in storage and new samples refresh the output, with
 * storage-driven refreshes held to at most one per second.
 */
package com.torsazo.ticwear.heartrate.mvpview;

import android.Manifest;
import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;
import android.widget.Toast;

import health.lifecycle.Subscribers;
import lib.common.ui.app.mvp.PresenterView;
import lib.core.app.common.observable.SimpleSubject;
import lib.core.app.common.observable.Subject;
import lib.wear.health.common.subscription.CompositeSubscription;
import health.util.SensorHelper;
import heartrate.model.HeartRateSample;
import lib.health.app.permission.PermissionRequest;

import com.torsazo.android.common.sensor.SensorState;
import com.torsazo.android.common.utils.MainHandler;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.db.HealthDatabase;
import com.torsazo.health.common.data.flow.DataSubscription;
import com.torsazo.health.common.data.pojo.HeartRateLevel;
import com.torsazo.health.common.data.pojo.UserProfile;
import com.torsazo.ticwear.heartrate.HeartRateActivity;
import com.torsazo.ticwear.heartrate.HeartRateStringIds;
import com.torsazo.ticwear.heartrate.storage.HealthCommonStorage;
import com.torsazo.ticwear.heartrate.viewmodel.MonitorViewModel;
import com.torsazo.ticwear.heartrate.viewmodel.MonitorViewModel.ViewStatus;
import com.torsazo.wear.info.AccountInfo;
import com.torsazo.wear.info.PrivacySettings;

import java.util.concurrent.TimeUnit;

/**
 * Monitor view for the tile, exposing its state as live values.
 */
public class TileMonitorView implements PresenterView<MonitorViewModel>, MonitorPolicy {
    private Context context;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final Subject<String> statusLive = new SimpleSubject<>();
    private final Subject<HeartRateLevel> levelLive = new SimpleSubject<>();
    private final Subject<Integer> heartRateLive = new SimpleSubject<>();

    /**
     * Deferred call back into throttledRefresh, posted when a refresh comes less than a second
     * after the last one.
     */
    private final Runnable refreshRunnable = () -> throttledRefresh();
    private int dotIndex = 0;
    private static final String[] dots = {"", ".", "..", "..."};

    private static final String[] permissions = new String[] {
            Manifest.permission.BODY_SENSORS
    };

    /**
     * Held while a measurement runs and replaced on each running status.
     */
    private PowerManager.WakeLock wakeLock;

    private MonitorViewModel.ViewStatus viewStatus = MonitorViewModel.ViewStatus.Init;
    private HeartRateSample measureResult = null;
    /**
     * elapsedRealtime of the last refresh that went through, used by throttledRefresh.
     */
    private long startTime = 0;

    public TileMonitorView(Context context) {
        this.context = context;

        // Retail mode publishes a fixed sample right away.
        if (HeartRateActivity.retailMode) {
            showStartHint();
        }
    }

    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // The previous lock is released first, so entering the running state again does not stack
        // locks. The flags also turn the screen on; the 90 s timeout frees the lock if release is
        // never called.
        releaseWakeLock();
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "heart:tile");

        // Make sure the WakeLock will be released at the end of your session.
        wakeLock.acquire(90 * 1000);
    }

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Removes any queued copy so a direct run() keeps a single 1300 ms loop.
            MainHandler.get().removeCallbacks(this);
            tickDots();
            MainHandler.get().postDelayed(this, 1300);
        }
    };

    private boolean isSensorActive() {
        // Any nonzero active state counts as the sensor already being in use.
        return SensorState.get(context).activeState != 0;
    }

    private void tickDots() {
        dotIndex = (dotIndex + 1) % dots.length;
        statusLive.setValue(context.getString(HeartRateStringIds.heart_rate_testing) + dots[dotIndex]);
    }

    private void throttledRefresh() {
        // Only one deferred refresh stays queued. For example, with the last refresh at 10 000 and
        // now at 10 400, the next one is posted for 600 ms later.
        MainHandler.get().removeCallbacks(refreshRunnable);

        long now = SystemClock.elapsedRealtime();
        if (now - startTime < 1000) {
            MainHandler.get().postDelayed(refreshRunnable, (startTime + 1000) - now);
            return;
        }

        startTime = now;
        onStatusChanged(viewStatus);
    }

    private void releaseWakeLock() {
        // Make sure to release it once you have done your final work.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private void showStartHint() {
        // Fixed retail sample: 77 bpm, measured ten minutes ago.
        int heartRate = 77;
        long elapsed = TimeUnit.MINUTES.toMillis(10);

        publishLevel(heartRate);
        statusLive.setValue(formatElapsed(elapsed));
    }

    private void startTicking() {
        tickRunnable.run();
    }

    private void stopTicking() {
        MainHandler.get().removeCallbacks(tickRunnable);
    }

    public Subject<Integer> getHeartRateLive() {
        return heartRateLive;
    }

    public Subject<String> getStatusLive() {
        return statusLive;
    }

    @Override
    public boolean checkPolicy() {
        // Checks run in this order: privacy setting, sensor feature, permission, then whether the
        // sensor is busy. Each failure returns false, and each except the permission check shows a
        // toast.
        if (!PrivacySettings.getInstance(context).isEnabled("data_hrm")) {
            Toast.makeText(context, HeartRateStringIds.privacy_deny_tip, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!SensorHelper.hasHeartRateFeature(context)) {
            Toast.makeText(context, HeartRateStringIds.no_hr_sensor, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!PermissionRequest.hasPermissions(context, permissions)) {
            return false;
        }

        if (this.isSensorActive()) {
            Toast.makeText(context, HeartRateStringIds.heart_rate_test_tip, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void publishLevel(int heartRate) {
        AccountInfo info = AccountInfo.getInstance(context);
        int age = UserProfile.from(info.getGender(), info.getBirthday(), info.getHeight(), info.getWeight()).age;
        // A missing or invalid profile age falls back to 25. The level is published before the
        // rate.
        if (age <= 0) {
            age = 25;
        }

        HeartRateLevel level = HeartRateLevel.levelOf(heartRate, age);
        levelLive.setValue(level);
        heartRateLive.setValue(heartRate);
    }

    public Subject<HeartRateLevel> getLevelLive() {
        return levelLive;
    }

    @Override
    public void onDataReady(MonitorViewModel viewModel) {
        // Old subscriptions are dropped before new ones are made; a null model leaves none.
        subscriptions.clear();

        if (viewModel != null) {
            subscriptions.add(Subscribers.subscribe(viewModel.getStatus(), status -> onStatusChanged(status)));
            subscriptions.add(Subscribers.subscribe(viewModel.getHeartRate(), bpm -> onHeartRateChanged((int) bpm)));
            subscriptions.add(Subscribers.subscribe(viewModel.getHistory(), this::onResult));
            // Storage change ranges go to onHistory, which may trigger a throttled refresh.
            subscriptions.add(DataSubscription.subscribe(HealthCommonStorage.get().getWarningsSource(), this::onHistory));

            // Starts automatically only from Init, once the policy passes.
            if (viewStatus == MonitorViewModel.ViewStatus.Init) {
                boolean canStart = checkPolicy();

                if (canStart) {
                    LogUtil.debug("heart.TileMonitorView", "Auto monitoring when App launch.");
                    viewModel.prepare();
                } else {
                    LogUtil.warn("heart.TileMonitorView", "Policy denied, can't auto monitoring.");
                }
            }
        }
    }

    private void onStatusChanged(MonitorViewModel.ViewStatus status) {
        LogUtil.debug("heart.TileMonitorView", "View status changed to %s", status);

        // With no context the status is not stored either.
        if (context == null) {
            return;
        }

        this.viewStatus = status;
        if (status.isRunning()) {
            startTicking();
            acquireWakeLock();
        } else {
            stopTicking();
            releaseWakeLock();
        }

        // Init and End publish the stored result and its age; without a result the published
        // values stay as they were. Failed publishes the NONE level and -1.
        if (status == ViewStatus.Init || status == ViewStatus.End) {
            long current = System.currentTimeMillis();
            if (measureResult != null) {
                long elapsedInMillis = current - measureResult.time;
                float heartRate = Math.round(measureResult.value);
                publishLevel((int) heartRate);
                statusLive.setValue(formatElapsed(elapsedInMillis));
            }
        } else if (status == ViewStatus.Failed) {
            statusLive.setValue(context.getString(HeartRateStringIds.heart_rate_test_failure));
            levelLive.setValue(HeartRateLevel.NONE);
            heartRateLive.setValue(-1);
        }
    }

    private void onHeartRateChanged(int heartRate) {
        LogUtil.debug("heart.TileMonitorView", "Heart rate changed to %d", heartRate);
        if (viewStatus.isRunning()) {
            publishLevel(heartRate);
        }
    }

    private void onHistory(HealthDatabase.Change range) {
        long current = System.currentTimeMillis();
        long stamp = current - TimeUnit.HOURS.toMillis(24);

        // A change matters when its range overlaps the last 24 hours, that is, when it starts
        // before now and ends after now minus 24 h.
        boolean affected = range.start < current && range.end > stamp;
        if (affected) {
            throttledRefresh();
        }
    }

    private void onResult(HeartRateSample result) {
        this.measureResult = result;
        // Applies the current status again, so while running this also restarts the ticker and
        // replaces the wake lock.
        onStatusChanged(viewStatus);
    }

    /**
     * Same bands as the phone view. For example, 30 s shows "just now", 5 min shows 5 minutes, and
     * 90 min shows 1 hour.
     */
    private String formatElapsed(long elapsedInMillis) {
        String statusText;
        if (elapsedInMillis < TimeUnit.MINUTES.toMillis(1)) {
            statusText = context.getString(HeartRateStringIds.heart_rate_test_just_now);
        } else if (elapsedInMillis < TimeUnit.HOURS.toMillis(1)) {
            int minutesBefore = (int) TimeUnit.MILLISECONDS.toMinutes(elapsedInMillis);
            statusText = context.getString(HeartRateStringIds.heart_rate_test_minutes_before, minutesBefore);
        } else {
            int hoursBefore = (int) TimeUnit.MILLISECONDS.toHours(elapsedInMillis);
            statusText = context.getString(HeartRateStringIds.heart_rate_test_hours_before, hoursBefore);
        }
        return statusText;
    }
}
