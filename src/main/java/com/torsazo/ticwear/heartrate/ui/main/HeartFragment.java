/*
 * Runs the heart-rate home page, made of a monitor view and a history view, each driven by its own
 * view model. A stored "is_first_start" flag, read in onCreate, picks the first-start or normal
 * layout and whether the monitor begins stopped. On a first start, when onStopped is called, both
 * views slide together, history is shown, the flag is stored as false, and a background-tracking
 * dialog may follow five seconds later. View models are built in onCreate and released in
 * onDestroy. The views receive them on resume or when shown, and null on pause or when hidden.
 */
package com.torsazo.ticwear.heartrate.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.torsazo.ticwear.heartrate.HeartRateResourceIds;
import com.torsazo.ticwear.heartrate.LayoutResources;
import com.torsazo.ticwear.heartrate.HeartRateStringIds;
import com.torsazo.ticwear.period.PeriodStyleIds;
import com.torsazo.ticwear.heartrate.UiTrackers;
import com.torsazo.ticwear.heartrate.log.HeartRateLogTracker;
import com.torsazo.ticwear.heartrate.mvpview.HistoryView;
import com.torsazo.ticwear.heartrate.mvpview.MonitorView;
import com.torsazo.ticwear.heartrate.mvpview.ViewStopListener;
import com.torsazo.ticwear.heartrate.notification.WarningSettings;
import com.torsazo.ticwear.heartrate.viewmodel.HeartRateSummaryViewModel;
import com.torsazo.ticwear.heartrate.viewmodel.MonitorViewModel;

import shared.common.wear.config.HealthSettings;

import widgets.design.DesignDrawables;
import widgets.design.dialog.DesignDialog;

public class HeartFragment extends Fragment implements ViewStopListener {
    /**
     * Set by HeartFragment_ViewBinding from the inflated layout, and nulled again when that
     * binding's unbind() runs.
     */
    View monitor;
    /**
     * Set and cleared by the binding in the same way as monitor.
     */
    View history;

    /**
     * Created in onCreate, then nulled in onDestroy after unsubscribe. Every view callback in
     * between relies on them being set.
     */
    MonitorViewModel monitorViewModel;
    HeartRateSummaryViewModel historyViewModel;

    MonitorView monitorView;
    HistoryView historyView;
    /**
     * Set only once onStopped has run, so onDestroy checks it for null before cancelling.
     */
    AnimatorSet animatorSet;
    /**
     * Read once in onCreate. It picks the layout in onCreateView and whether the monitor begins stopped.
     */
    boolean firstStart;

    /**
     * Its only posted work is the delayed dialog, which onDestroy removes.
     */
    Handler handler = new Handler();

    /**
     * Both views move by the same dy: the monitor top dimension minus the value width dimension,
     * in pixels. With 40 and 60 px, dy is -20, so each view slides 20 px up over 2000 ms. Only the
     * monitor animator has the end listener, so the end-of-animation work runs once rather than
     * twice.
     */
    @Override public void onStopped() {
        Resources resources = monitor.getResources();
        int top = resources.getDimensionPixelSize(HeartRateResourceIds.heart_monitor_top);
        int height = resources.getDimensionPixelSize(HeartRateResourceIds.heartrate_value_width);
        float dy = top - height;

        Animator monitorAnimator =
                ObjectAnimator.ofFloat(monitor, "translationY", dy).setDuration(1000 * 2);
        monitorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                // Animator.cancel also ends in onAnimationEnd, so a cancel from onDestroy still runs
                // this block and still stores the flag as false.
                history.setVisibility(View.VISIBLE);
                UiTrackers.getUiTracker(getContext().getApplicationContext())
                        .putBoolean("is_first_start", false);

                // Runs after 5000 ms unless onDestroy removes it first.
                handler.postDelayed(() -> showTrackingDialog(), 5000);
            }
        });
        Animator historyAnimator =
                ObjectAnimator.ofFloat(history, "translationY", dy).setDuration(1000 * 2);

        animatorSet = new AnimatorSet();
        animatorSet.play(monitorAnimator).with(historyAnimator);
        animatorSet.start();
    }

    private void showTrackingDialog() {
        // The dialog appears only when HealthSettings reports background tracking enabled. It has
        // a message and an OK icon button with no click listener.
        if (HealthSettings.get(getContext()).isBackgroundTrackingEnabled()) {
            DesignDialog.Builder builder =
                    new DesignDialog.Builder(getContext(), PeriodStyleIds.Theme_Ticwear_Dialog_Alert_Compact);
            builder.setMessage(HeartRateStringIds.heart_background_tracking_influence);
            builder.setPositiveButtonIcon(DesignDrawables.tic_ic_btn_ok, null);
            builder.show();
        }
    }

    @Override public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // firstStart is set in onCreate. The first-start layout is used until the flag is stored as
        // false.
        if (firstStart) {
            return inflater.inflate(
                    LayoutResources.fragment_heart_first_start,
                    container, false);
        } else {
            return inflater.inflate(
                    LayoutResources.fragment_heart, container, false);
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Built only after ButterKnife.bind has filled monitor and history, since both wrappers
        // take those fields.
        monitorView = new MonitorView(monitor, getContext(), this, this);
        historyView = new HistoryView(history, getContext());

        // A first start leaves the monitor running; every later start shows it stopped.
        monitorView.setStopped(!firstStart);

        monitorViewModel.subscribe();
        historyViewModel.subscribe();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true, so a device with nothing stored yet counts as a first start.
        firstStart = UiTrackers.getUiTracker(getContext().getApplicationContext())
                .get("is_first_start", true);
        monitorViewModel = new MonitorViewModel(getContext());
        historyViewModel = new HeartRateSummaryViewModel(requireContext());
        HeartRateLogTracker.get().getLogWriter().onPageCreate(getPageName());
    }

    @Override public void onStart() {
        super.onStart();
        monitorViewModel.subscribe();
        historyViewModel.refreshIfLoaded();
    }

    @Override public void onResume() {
        super.onResume();
        // Views get their models only while resumed; onPause hands them null again.
        monitorView.onDataReady(monitorViewModel);
        historyView.onDataReady(historyViewModel);
        // Logs the home tag on every resume, so the 24-hour tracking state is recorded each time
        // the page returns.
        HeartRateLogTracker.get().getLogWriter().onPageEvent(getPageName(), getHomeTag());
        HeartRateLogTracker.get().getLogWriter().onPageResume(getPageName());
    }

    @Override public void onPause() {
        super.onPause();
        monitorView.onDataReady(null);
        historyView.onDataReady(null);
        HeartRateLogTracker.get().getLogWriter().onPagePause(getPageName());
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // cancel must come before removing callbacks: it fires onAnimationEnd, which posts the
        // dialog, and removeCallbacksAndMessages(null) then drops that post.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        monitorViewModel.unsubscribe();
        monitorViewModel = null;

        historyViewModel.unsubscribe();
        historyViewModel = null;

        HeartRateLogTracker.get().getLogWriter().onPageDestroy(getPageName());
    }

    private String getPageName() {
        return "home";
    }

    private String getHomeTag() {
        // "homeopen24h" when WarningSettings reports tracking enabled, "homeclose24h" otherwise.
        return WarningSettings.isTrackingEnabled(getContext()) ? "homeopen24h" : "homeclose24h";
    }

    private boolean hasViews() {
        // Both views exist only after onViewCreated has run, so visibility changes before that
        // are ignored.
        return monitorView != null && historyView != null;
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Rebinding also requires isResumed(). Unbinding only needs the views to exist.
            if (hasViews() && isResumed()) {
                monitorView.onDataReady(monitorViewModel);
                historyView.onDataReady(historyViewModel);
            }
        } else {
            if (hasViews()) {
                monitorView.onDataReady(null);
                historyView.onDataReady(null);
            }
        }
    }

    /**
     * Mirrors setUserVisibleHint for show and hide transactions: models are bound when shown and
     * replaced by null when hidden.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            monitorView.onDataReady(null);
            historyView.onDataReady(null);
        } else {
            monitorView.onDataReady(monitorViewModel);
            historyView.onDataReady(historyViewModel);
        }
    }
}
