/*
 * Drives the watch's heart-rate screen from a MonitorViewModel. onDataReady subscribes to the
 * model's status, live heart rate and history, and wires the heart icon to start a measurement
 * once MonitorPolicy allows it. updateStatus turns each status into window flags, a 1.3 s polling
 * loop, icon images and result texts. While polling, each tick advances the "testing" dots and
 * shows either an idle heart animation or, after the stopped flag is set, a pulsing icon timed to
 * the heart rate. In retail mode the model is ignored and a fixed 77 bpm result is shown after a
 * three-second delay.
 */
package com.torsazo.ticwear.heartrate.mvpview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import health.lifecycle.Subscribers;
import lib.common.ui.app.mvp.PresenterView;
import lib.wear.health.common.subscription.CompositeSubscription;
import support.core.analytics.event.ClickEvent;
import support.core.analytics.event.SwitchEvent;
import heartrate.model.HeartRateSample;

import butterknife.ButterKnife;

import com.torsazo.android.common.utils.MainHandler;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.pojo.HeartRateLevel;
import com.torsazo.health.common.data.pojo.UserProfile;
import com.torsazo.ticwear.heartrate.ColorResIds;
import com.torsazo.ticwear.heartrate.DrawableResources;
import com.torsazo.ticwear.heartrate.HeartRateActivity;
import com.torsazo.ticwear.heartrate.HeartRateStringIds;
import com.torsazo.ticwear.heartrate.log.HeartRateLogTracker;
import com.torsazo.ticwear.heartrate.viewmodel.MonitorViewModel;
import com.torsazo.ticwear.heartrate.viewmodel.MonitorViewModel.ViewStatus;
import com.torsazo.wear.info.AccountInfo;

import java.util.concurrent.TimeUnit;

/**
 * Heart rate monitor view bound to an activity layout.
 */
public class MonitorView implements PresenterView<MonitorViewModel> {
    /**
     * Told once when the view stops, through pauseView or markStopped; the stopped flag keeps it
     * from being told twice.
     */
    private ViewStopListener stopListener;
    /**
     * Set by pauseView, markStopped or setStopped, and never cleared inside this class. It guards
     * the single stop notification and makes each poll tick switch from the idle animation to the
     * pulse animation.
     */
    private boolean stopped;

    /**
     * These four views are filled in by the ButterKnife binding in the constructor, so they are
     * null before bind runs.
     */
    ImageView mHeartRateIcon;
    TextView mHeartRateLevel;
    TextView mHeartValue;
    TextView mHeartRateStatus;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private ValueAnimator pulseAnimator;
    /**
     * Last live reading taken while a measurement runs. End sends the "measure" event only when
     * this is above zero, and Init, End and Failed reset it to 0.
     */
    private int heartRate;
    /**
     * Indexes DOTS; tickDots moves it before the first read, so the first text shown uses one dot.
     */
    private int dotIndex = 0;

    private static final String[] DOTS = {"", ".", "..", "..."};

    private Context context;
    private Fragment fragment;
    private MonitorViewModel viewModel;
    private AnimatedVectorDrawableCompat heartAnimDrawable;
    private Animatable2Compat.AnimationCallback animCallback;

    /**
     * Changed only by updateStatus, and only outside retail mode when the context is an Activity.
     */
    private MonitorViewModel.ViewStatus viewStatus = MonitorViewModel.ViewStatus.Init;
    /**
     * Latest history sample. It sets the result texts and the first pulse duration.
     */
    private HeartRateSample measureResult = null;

    public MonitorView(
            View view, Context context, Fragment fragment, ViewStopListener stopListener) {
        this.context = context;
        this.fragment = fragment;
        this.stopListener = stopListener;

        // Must run before any use of the icon or text views, including startMonitoring just below.
        ButterKnife.bind(this, view);

        heartAnimDrawable = AnimatedVectorDrawableCompat.create(
                context, DrawableResources.heart_anim);
        // Each time the idle heart animation ends, it is restarted 200 ms later, so it loops with
        // a short pause.
        animCallback = new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                mHeartRateIcon.postDelayed(() -> heartAnimDrawable.start(), 200);
            }
        };

        if (HeartRateActivity.retailMode) {
            startMonitoring();
        }
    }

    /**
     * Posted by scheduleStop with a 1 s delay; pauseView removes it so a stop that already
     * happened does not run a second time.
     */
    private final Runnable stopRunnable = () -> pauseView();

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any copy of itself that is already queued, so calling run() directly from
            // startPolling leaves one loop, not two. It then posts itself again every 1300 ms
            // until stopPolling.
            MainHandler.get().removeCallbacks(this);
            tickDots();
            if (stopped) {
                startPulseAnimation();
            } else {
                showIdleAnimation();
            }

            MainHandler.get().postDelayed(this, 1300);
        }
    };

    private void tickDots() {
        // Cycles 1, 2, 3, 0, so the text gets ".", "..", "...", then none.
        dotIndex = (dotIndex + 1) % DOTS.length;
        mHeartRateStatus.setText(context.getString(HeartRateStringIds.heart_rate_testing) + DOTS[dotIndex]);
    }

    private void startPulseAnimation() {
        // The animator is built only once and rebuilt only after resetPulseAnimation sets it back
        // to null. Later rate changes adjust its duration in showHeartRate.
        if (pulseAnimator == null) {
            mHeartRateIcon.setImageResource(DrawableResources.heart_scale);

            pulseAnimator = ValueAnimator.ofFloat(1.0f, 0.6f, 1.0f);
            // One beat per cycle. With no stored result the rate 0 is clamped to 50, which gives a
            // 1200 ms cycle.
            pulseAnimator.setDuration(getBeatInterval(measureResult == null ? 0 : Math.round(measureResult.value)));
            pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // The same value, which goes from 1.0 down to 0.6 and back, drives both the scale and
            // the alpha of the icon.
            pulseAnimator.addUpdateListener(animation -> {
                float alpha = (float) animation.getAnimatedValue();
                mHeartRateIcon.setScaleX(alpha);
                mHeartRateIcon.setScaleY(alpha);
                mHeartRateIcon.setAlpha(alpha);
            });
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.start();
        }
    }

    private void startMonitoring() {
        startPolling();
        // The animator changes no property, so it acts only as a 3 s timer. When it ends, polling
        // stops and the fixed retail result is shown.
        mHeartRateLevel.animate()
                .setDuration(3000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        stopPolling();
                        showHeartRate(77);
                        mHeartRateStatus.setText(formatElapsed(TimeUnit.MINUTES.toMillis(5)));
                    }
                })
                .start();
    }

    private void startPolling() {
        pollRunnable.run();
    }

    private void stopPolling() {
        MainHandler.get().removeCallbacks(pollRunnable);
    }

    private void resetPulseAnimation() {
        // The listeners are removed before end() so that ending does not push a last value to the
        // icon. Scale and alpha are then reset to 1 directly, and the next startPulseAnimation
        // builds a new animator.
        if (pulseAnimator != null) {
            pulseAnimator.removeAllUpdateListeners();
            pulseAnimator.removeAllListeners();
            pulseAnimator.end();
        }
        pulseAnimator = null;

        mHeartRateIcon.setScaleX(1.0f);
        mHeartRateIcon.setScaleY(1.0f);
        mHeartRateIcon.setAlpha(1.0f);
    }

    private void updateStatus(ViewStatus status) {
        LogUtil.debug("heart.MonitorView", "View status changed to %s", status);

        // Retail mode ignores model status and leaves viewStatus unchanged.
        if (HeartRateActivity.retailMode) {
            return;
        }

        if (this.context == null || !(this.context instanceof Activity)) {
            return;
        }

        final Activity activity = (Activity) this.context;

        this.viewStatus = status;
        // The screen is kept on only while a measurement runs.
        if (status.isRunning()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (status.isRunning()) {
            startPolling();
        } else {
            stopPolling();
            resetPulseAnimation();
        }

        if (status == ViewStatus.Init) {
            mHeartRateIcon.setImageResource(DrawableResources.heart_scale);
        } else if (status == ViewStatus.End || status == ViewStatus.Failed) {
            mHeartRateIcon.setImageResource(DrawableResources.heart_replay);
        }

        // Init and End show the stored result when there is one. Failed shows the invalid value
        // and failure text, then notifies the stop listener.
        if (status == ViewStatus.Init || status == ViewStatus.End) {
            showMeasureResult();
        } else if (status == ViewStatus.Failed) {
            showHeartRate(0);
            mHeartRateStatus.setText(context.getString(HeartRateStringIds.heart_rate_test_failure));
            markStopped();
        }

        if (status == ViewStatus.Init) {
            heartRate = 0;
        } else if (status == ViewStatus.End) {
            // A successful measurement is logged only if a live reading arrived during the run. A
            // failure is always logged.
            if (heartRate > 0) {
                SwitchEvent event = HeartRateLogTracker.get().getLogSession().newSwitchEvent();
                event.setName("measure");
                event.setValue(statusText(status));
                event.send();
            }
            heartRate = 0;
        } else if (status == ViewStatus.Failed) {
            SwitchEvent event = HeartRateLogTracker.get().getLogSession().newSwitchEvent();
            event.setName("measure");
            event.setValue(statusText(status));
            event.send();

            heartRate = 0;
        }
    }

    private void pauseView() {
        // Runs its body at most once, until setStopped(false) clears the flag.
        if (stopped) {
            return;
        }

        MainHandler.get().removeCallbacks(stopRunnable);
        stopListener.onStopped();
        stopped = true;

        Drawable drawable = mHeartRateIcon.getDrawable();
        // Only the animated heart drawable has the callback, so this check skips the static
        // drawables.
        if (drawable instanceof AnimatedVectorDrawableCompat) {
            AnimatedVectorDrawableCompat d = (AnimatedVectorDrawableCompat) drawable;
            d.unregisterAnimationCallback(animCallback);
            if (d.isRunning()) {
                d.stop();
            }
        }
    }

    private void markStopped() {
        // Marks the view stopped without touching the icon drawable, unlike pauseView.
        if (!stopped) {
            stopListener.onStopped();
            stopped = true;
        }
    }

    /**
     * Pauses the view after 1 s unless it has already stopped.
     */
    private void scheduleStop() {
        if (!stopped) {
            MainHandler.get().postDelayed(stopRunnable, 1000);
        }
    }

    @Override
    public void onDataReady(MonitorViewModel viewModel) {
        if (HeartRateActivity.retailMode) {
            pauseView();
            return;
        }

        // The model is being replaced by null while a measurement runs, for example when the UI is
        // dismissed. The view is paused and the previous model is told to end.
        if (this.viewModel != null && viewModel == null && viewStatus.isRunning()) {
            LogUtil.debug("heart.MonitorView", "Stop monitoring when UI dismiss.");
            pauseView();
            this.viewModel.end();
        }

        this.viewModel = viewModel;

        // Old subscriptions and the old click listener are dropped first, so a previous model no
        // longer drives this view.
        subscriptions.clear();

        mHeartRateIcon.setOnClickListener(null);

        if (viewModel != null) {
            subscriptions.add(Subscribers.subscribe(viewModel.getStatus(), value -> updateStatus(value)));
            subscriptions.add(Subscribers.subscribe(viewModel.getHeartRate(), value -> onHeartRateChanged((int) value)));
            subscriptions.add(Subscribers.subscribe(viewModel.getHistory(), this::updateResult));

            View.OnClickListener onClick = view1 -> {
                if (!canStartMonitoring()) {
                    LogUtil.warn("heart.MonitorView", "Policy denied, can't monitoring.");
                    return;
                }

                ClickEvent event = HeartRateLogTracker.get().getLogSession().newClickEvent();
                event.setPage("home");
                event.setElement("remeasure");
                event.send();

                viewModel.start();
            };
            mHeartRateIcon.setOnClickListener(onClick);

            // Starts automatically only when the status allows it, the fragment is visible and the
            // policy passes. Otherwise the view pauses itself after 1 s.
            if (viewStatus.canStart()) {
                boolean visible = fragment.getUserVisibleHint();

                if (visible && canStartMonitoring()) {
                    LogUtil.debug("heart.MonitorView", "Auto monitoring when App launch.");
                    viewModel.prepare();
                } else {
                    LogUtil.warn("heart.MonitorView", "Policy denied, can't auto monitoring.");
                    scheduleStop();
                }
            }
        }
    }

    private void showHeartRate(int heartRate) {
        // Retimes a running pulse. For example, 77 bpm gives 60000 / 77 = 779 ms per beat.
        if (pulseAnimator != null) {
            long duration = getBeatInterval(heartRate);
            if (pulseAnimator.getDuration() != duration) {
                pulseAnimator.setDuration(duration);

                // The fraction is read before setDuration and applied again afterwards, so the
                // running cycle goes on from the same point instead of jumping.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    float fraction = pulseAnimator.getAnimatedFraction();
                    pulseAnimator.setCurrentFraction(fraction);
                }
            }
        }

        if (heartRate > 0) {
            AccountInfo info = AccountInfo.getInstance(context);
            int age = UserProfile.from(info.getGender(), info.getBirthday(), info.getHeight(), info.getWeight()).age;
            // A missing or invalid profile age falls back to 25 for the level lookup.
            if (age <= 0) {
                age = 25;
            }

            HeartRateLevel level = HeartRateLevel.levelOf(heartRate, age);

            mHeartRateLevel.setText(HeartRateLevel.getHeartRateString(level));
            mHeartRateLevel.setTextColor(context.getResources().getColor(HeartRateLevel.getHeartRateColor(level)));
            mHeartValue.setText(String.valueOf(heartRate));
        } else {
            mHeartValue.setText(HeartRateStringIds.heart_invalid);
            mHeartRateLevel.setText(HeartRateStringIds.heart_unit);
            mHeartRateLevel.setTextColor(context.getResources().getColor(ColorResIds.heart_level_dangerous));
        }
    }

    private String statusText(ViewStatus status) {
        return status == MonitorViewModel.ViewStatus.Failed ? "failed" : "success";
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * While a run is active the sample is only stored. Otherwise the current status is applied
     * again so the texts show the new sample; Failed refreshes only the result.
     */
    private void updateResult(HeartRateSample result) {
        measureResult = result;

        if (viewStatus == ViewStatus.Failed) {
            showMeasureResult();
        } else if (!viewStatus.isRunning()) {
            updateStatus(viewStatus);
        }
    }

    /** Shows the stored result and its age; with no result, the texts are left as they are. */
    private void showMeasureResult() {
        long current = System.currentTimeMillis();
        if (measureResult != null) {
            long elapsedInMillis = current - measureResult.time;
            float heartRate = Math.round(measureResult.value);
            showHeartRate((int) heartRate);
            mHeartRateStatus.setText(formatElapsed(elapsedInMillis));
        }
    }

    /**
     * For example, 30 s shows "just now", 5 min shows 5 minutes, and 90 min is cut down to 1 hour.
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

    private void onHeartRateChanged(int bpm) {
        LogUtil.debug("heart.MonitorView", "Heart rate changed to %d", bpm);

        // Readings are used only while running. The first one marks the view stopped, so later
        // poll ticks show the pulse instead of the idle heart.
        if (viewStatus.isRunning()) {
            heartRate = bpm;
            markStopped();
            showHeartRate(bpm);
        }
    }

    public void showIdleAnimation() {
        mHeartRateIcon.setImageDrawable(heartAnimDrawable);
        heartAnimDrawable.registerAnimationCallback(animCallback);
        heartAnimDrawable.start();
    }

    private boolean canStartMonitoring() {
        // False when the context does not implement MonitorPolicy.
        return context instanceof MonitorPolicy && ((MonitorPolicy) context).checkPolicy();
    }

    /**
     * The rate is clamped to 50..200 bpm and turned into milliseconds per beat. For example, 250
     * becomes 300 ms and 0 becomes 1200 ms.
     */
    private static long getBeatInterval(int heartRate) {
        if (heartRate > 200) {
            heartRate =  200;
        } else if (heartRate < 50) {
            heartRate =  50;
        }
        return 60 * 1000 / heartRate;
    }
}
