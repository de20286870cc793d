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

import lib.base.wear.tracking.BackgroundTracking;

import widgets.design.DesignDrawables;
import widgets.design.dialog.DesignDialog;

/**
 * Home page with a monitor panel and a history panel. On first start the monitor is not marked
 * stopped. When it stops, onStopped slides both panels up and the first-start flag is cleared.
 */
public class HeartFragment extends Fragment implements ViewStopListener {
    /**
     * Set by HeartFragment_ViewBinding from the inflated layout, and nulled again when that
     * binding's a() runs.
     */
    View monitor;
    View history;

    MonitorViewModel monitorViewModel;
    HeartRateSummaryViewModel historyViewModel;

    MonitorView monitorView;
    HistoryView historyView;
    AnimatorSet animatorSet;
    /**
     * Read once in c(...). It picks the layout in a(...) and whether the monitor begins stopped.
     */
    boolean firstStart;

    /**
     * Its only posted work is the delayed dialog, which U() removes.
     */
    Handler handler = new Handler();

    /**
     * Both panels move by the same dy over 2000 ms. When they finish, history appears, the flag is
     * saved as false, and the dialog is queued 5000 ms later.
     */
    @Override public void onStopped() {
        Resources resources = monitor.getResources();
        int top = resources.getDimensionPixelSize(HeartRateResourceIds.heart_monitor_top);
        int height = resources.getDimensionPixelSize(HeartRateResourceIds.heartrate_value_width);
        // For example, top 40 px and height 100 px give -60, so both panels move up 60 px.
        float dy = top - height;

        Animator monitorAnimator =
                ObjectAnimator.ofFloat(monitor, "translationY", dy).setDuration(1000 * 2);
        monitorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                // Animator.cancel also ends in onAnimationEnd, so a cancel from U() still runs
                // this block and still stores the flag as false.
                history.setVisibility(View.VISIBLE);
                UiTrackers.getUiTracker(p().getApplicationContext())
                        .put("is_first_start", false);

                handler.postDelayed(() -> showTrackingDialog(), 5000);
            }
        });
        Animator historyAnimator =
                ObjectAnimator.ofFloat(history, "translationY", dy).setDuration(1000 * 2);

        animatorSet = new AnimatorSet();
        // with() starts both animators together so the panels stay aligned.
        animatorSet.play(monitorAnimator).with(historyAnimator);
        animatorSet.start();
    }

    private void showTrackingDialog() {
        // Only shown when background tracking is active.
        if (BackgroundTracking.get(p()).isActive()) {
            DesignDialog.Builder builder =
                    new DesignDialog.Builder(p(), PeriodStyleIds.Theme_Ticwear_Dialog_Alert_Compact);
            builder.setMessage(HeartRateStringIds.heart_background_tracking_influence);
            builder.setPositiveButtonIcon(DesignDrawables.tic_ic_btn_ok, null);
            builder.show();
        }
    }

    @Override public View a(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // firstStart is set in c(...). The first-start layout is used until the flag is stored as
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

    @Override public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Binding must come first because the views below are built around monitor and history.
        ButterKnife.bind(this, view);
        monitorView = new MonitorView(monitor, p(), this, this);
        historyView = new HistoryView(history, p());

        // Returning users get a stopped monitor, so onStopped does not replay the slide.
        monitorView.setStopped(!firstStart);

        monitorViewModel.load();
        historyViewModel.load();
    }

    @Override public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // The default true means an install with no stored value counts as a first start.
        firstStart = UiTrackers.getUiTracker(p().getApplicationContext())
                .get("is_first_start", true);
        monitorViewModel = new MonitorViewModel(p());
        historyViewModel = new HeartRateSummaryViewModel(i());
        HeartRateLogTracker.get().getLogWriter().pageCreated(getPageName());
    }

    @Override public void W() {
        super.W();
        monitorViewModel.refresh();
        historyViewModel.refresh();
    }

    @Override public void Z() {
        super.Z();
        monitorView.bindViewModel(monitorViewModel);
        historyView.bindViewModel(historyViewModel);
        HeartRateLogTracker.get().getLogWriter().setPageTag(getPageName(), getHomeTag());
        HeartRateLogTracker.get().getLogWriter().pageResumed(getPageName());
    }

    /**
     * Passing null detaches the views so they stop receiving model updates.
     */
    @Override public void Y() {
        super.Y();
        monitorView.bindViewModel(null);
        historyView.bindViewModel(null);
        HeartRateLogTracker.get().getLogWriter().pageStopped(getPageName());
    }

    /**
     * The animator is cancelled before the handler is cleared. Cancelling runs onAnimationEnd,
     * which posts the dialog, and clearing afterwards drops that post. Both models are released
     * and nulled.
     */
    @Override public void U() {
        super.U();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        monitorViewModel.release();
        monitorViewModel = null;

        historyViewModel.release();
        historyViewModel = null;

        HeartRateLogTracker.get().getLogWriter().pageDestroyed(getPageName());
    }

    private String getPageName() {
        return "home";
    }

    private String getHomeTag() {
        // The tag reflects whether tracking is enabled at the moment the page resumes.
        return WarningSettings.isTrackingEnabled(p()) ? "homeopen24h" : "homeclose24h";
    }

    private boolean hasViews() {
        // Both views exist only after a(View, Bundle) has run, so visibility changes before that
        // are ignored.
        return monitorView != null && historyView != null;
    }

    @Override public void k(boolean isVisibleToUser) {
        super.k(isVisibleToUser);
        if (isVisibleToUser) {
            // Rebinding also requires R(). Unbinding only needs the views to exist.
            if (hasViews() && R()) {
                monitorView.bindViewModel(monitorViewModel);
                historyView.bindViewModel(historyViewModel);
            }
        } else {
            if (hasViews()) {
                monitorView.bindViewModel(null);
                historyView.bindViewModel(null);
            }
        }
    }

    @Override public void a(boolean hidden) {
        super.a(hidden);
        // Hidden detaches both views. Shown reattaches them to the current models.
        if (hidden) {
            monitorView.bindViewModel(null);
            historyView.bindViewModel(null);
        } else {
            monitorView.bindViewModel(monitorViewModel);
            historyView.bindViewModel(historyViewModel);
        }
    }
}
