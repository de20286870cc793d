/*
 * Shows a day's activity in a two-page vertical pager: a main page with a progress view or
 * pedometer, and a DetailsView with totals and sync time. The base class creates the view model
 * after onViewCreated has built the pages. onDataReady then subscribes to daily data, goals and
 * sync time, and each arrival updates the pages. Progress is drawn only once both daily data and
 * goals have come. Paging back to the top and starting a drag are reported to pageListener, and
 * resume and pause record and discard a health_group event.
 */
package com.torsazo.ticwear.health.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import health.lifecycle.Subscribers;
import lib.wear.health.common.subscription.CompositeSubscription;
import lib.core.base.health.data.daily.StepDataSource;
import app.time.TimeConverter;

import com.torsazo.health.common.ui.view.DetailProgressView;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.ticwear.health.HealthSettingsReporter;
import com.torsazo.ticwear.health.utils.HealthPreferences;
import com.torsazo.ticwear.health.viewmodel.HealthViewModel;
import com.torsazo.wear.health.aw.R;

import java.util.ArrayList;
import java.util.List;

import ticwear.design.widget.VerticalViewPager;

/**
 * Shows {@link DetailsView} and health data progress in a vertical pager.
 */
public class HealthOverviewFragment extends BasePresenterFragment {
    private DetailProgressView progressView;
    private View detailsPage;
    private DetailsView detailView;
    private VerticalViewPager viewPager;

    private List<View> pages = new ArrayList<>();

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private boolean firstLoad = true;
    private HealthViewModel.ActivityGoal goals;
    private StepDataSource dailyData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vertical, container, false);
    }

    @Override
    public void onDataReady(HealthViewModel v) {
        // Old subscriptions are cleared first so no earlier stream keeps feeding the pages; a null
        // view model leaves nothing subscribed.
        subscriptions.clear();
        if (v == null) {
            return;
        }
        // Reset so that the first complete update from the new view model animates.
        firstLoad = true;
        subscriptions.add(Subscribers.subscribe(v.getDailyData(), data -> setDailyData(data)));
        subscriptions.add(Subscribers.subscribe(v.getGoal(), goal -> setGoals(goal)));
        subscriptions.add(Subscribers.subscribe(v.getSyncTime(),
                syncTime -> onSyncTimeChanged((long) syncTime)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        detailsPage = View.inflate(getContext(), R.layout.view_details_main, null);
        detailView = new DetailsView(getContext());

        // Cleared so a recreated view starts from exactly two pages instead of adding to the old
        // ones.
        pages.clear();
        pages.add(detailsPage);
        pages.add(detailView);

        progressView = (DetailProgressView) detailsPage.findViewById(R.id.progressView);

        viewPager = (VerticalViewPager) view.findViewById(R.id.vertical_viewpager);
        viewPager.setAdapter(new ViewListPagerAdapter(pages));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Only a return to the first page is reported.
                if (i != 0) {
                    return;
                }
                pageListener.onTopPageSelected();
            }
            @Override
            public void onPageScrolled(int i, float v, int i1) {}
            @Override
            public void onPageScrollStateChanged(int i) {
                // Only the change into dragging counts as a scroll start; settling and idle are
                // ignored.
                if (i != ViewPager.SCROLL_STATE_DRAGGING) {
                    return;
                }
                pageListener.onScrollStarted();
            }
        });
        // Last: the base class creates the presenter and hands it over, and its data may come at
        // once, so the pages must exist.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        HealthSettingsReporter.getInstance().discardEvent("health_group");
    }

    @Override
    public void onResume() {
        super.onResume();
        HealthSettingsReporter.getInstance().recordEvent("health_group");
    }

    private void updateProgress() {
        // Progress needs both daily data and goals; whichever comes first just waits for the
        // other.
        if (dailyData == null || goals == null) {
            return;
        }
        boolean stepEnabled = HealthPreferences.getInstance(getContext()).isStepEnabled();
        // The progress view and the pedometer view swap visibility by the step setting, and
        // INVISIBLE keeps their space in the layout.
        progressView.setVisibility(stepEnabled ? View.VISIBLE : View.INVISIBLE);
        detailsPage.findViewById(R.id.pedometerView)
                .setVisibility(stepEnabled ? View.INVISIBLE : View.VISIBLE);

        // Page 0 is replaced by the same details page, so the list keeps its two entries.
        pages.remove(0);
        pages.add(0, detailsPage);

        if (!stepEnabled) {
            return;
        }

        // Values are percentages of goal. For example, 5000 steps of a 10000 goal gives 50, and
        // 1800 exercise seconds are 30 minutes, which gives 100 against a 30-minute goal.
        float stepProgress = 100f * dailyData.getTotal(DataType.Step) / goals.stepGoal;
        float activeProgress = 100f * TimeConverter.secondsToMinutes(
                dailyData.getTotal(DataType.Exercise)) / goals.activeMinutesGoal;
        float calorieProgress = 100f * dailyData.getTotal(DataType.Active) / goals.calorieGoal;
        progressView.setProgress(1, stepProgress);
        progressView.setProgress(2, activeProgress);
        progressView.setProgress(4, calorieProgress);
        // Only the first complete update after subscribing animates; later ones set their values
        // directly.
        if (firstLoad) {
            progressView.animateProgress();
        }
        firstLoad = false;
    }

    private void setDailyData(StepDataSource dailyData) {
        this.dailyData = dailyData;
        // The details page updates at once, even before goals arrive.
        detailView.showDetails(dailyData);
        updateProgress();
    }

    private void setGoals(HealthViewModel.ActivityGoal goal) {
        goals = goal;
        updateProgress();
    }

    private void onSyncTimeChanged(long syncTime) {
        detailView.showSyncTime(syncTime);
    }
}
