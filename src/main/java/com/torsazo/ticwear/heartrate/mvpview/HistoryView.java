/*
 * Renders a heart-rate home screen from a view model. The constructor binds the views and wires
 * two adapters. onDataReady then subscribes to six view-model streams, and each callback refreshes
 * one part of the screen: summary values, day chart, step spans, zone bar and list, week chart, or
 * warning list. In retail mode the streams are ignored, and refreshData fills the summary, zones,
 * chart and week once from simulated data. maxHeartRate is state shared between onDataReady, which
 * sets it, and the chart and week updates, which read it. setZoneVisible switches the zone area
 * between the data display and a login prompt.
 */
package com.torsazo.ticwear.heartrate.mvpview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import health.lifecycle.Subscribers;
import lib.common.health.base.ui.launch.ActivityLauncher;
import lib.common.ui.app.mvp.PresenterView;
import lib.wear.health.common.subscription.CompositeSubscription;
import health.util.DayUtils;
import heartrate.analysis.HeartRateAnalyzer;
import heartrate.analysis.HeartRateSimulator;
import heartrate.model.HeartRateLevelStats;
import heartrate.model.HeartRateSample;
import heartrate.model.HeartRateSession;
import heartrate.model.RestingRange;
import heartrate.model.StepSpan;
import shared.common.wear.config.Features;
import support.core.analytics.event.ClickEvent;

import butterknife.ButterKnife;

import com.torsazo.health.common.data.pojo.HeartRateLevel;
import com.torsazo.health.common.data.pojo.HeartRateProfile;
import com.torsazo.heartrate.data.view.HeartLevelPercentBar;
import com.torsazo.heartrate.data.view.HeartRateView;
import com.torsazo.heartrate.data.view.HeartWeekView;
import com.torsazo.ticwear.heartrate.DrawableResources;
import com.torsazo.ticwear.heartrate.HeartRateActivity;
import com.torsazo.ticwear.heartrate.HelpActivity;
import com.torsazo.ticwear.heartrate.HeartRateStringIds;
import com.torsazo.ticwear.heartrate.HrWarningDetailActivity;
import com.torsazo.ticwear.heartrate.HrWarningListActivity;
import com.torsazo.ticwear.heartrate.IdRes;
import com.torsazo.ticwear.heartrate.LayoutResources;
import com.torsazo.ticwear.heartrate.adapter.WarningListAdapter;
import com.torsazo.ticwear.heartrate.notification.WarningSettings;
import com.torsazo.ticwear.heartrate.log.HeartRateLogTracker;
import com.torsazo.ticwear.heartrate.viewmodel.HeartRateSummaryViewModel;
import com.torsazo.wear.info.AccountInfo;
import com.torsazo.wear.util.AccountUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ticwear.design.widget.FocusableLinearLayoutManager;
import ticwear.design.widget.TicklableRecyclerView;

/**
 * Displays today's heart rate chart, zones, weekly summary and warnings.
 */

public class HistoryView implements PresenterView<HeartRateSummaryViewModel> {
  Context context;

  HeartRateView mHeartChart;

  HeartWeekView mHeartWeek;

  TextView mHeartMaxValue;

  TextView mHeartMinValue;

  TextView mHeartRestValue;

  TextView mTrackClose;

  ImageButton mHeartSetting;

  TextView mZoneTitle;

  View mWarningZone;

  View mWarningZoneNoData;

  TicklableRecyclerView mWarningList;

  TicklableRecyclerView mWarningListTodayEmpty;

  Button mWarningMore;

  Button mWarningMoreToday;

  TicklableRecyclerView mZoneRecyclerView;

  HeartLevelPercentBar mPercentBar;

  TextView mZoneSettingTitle;

  ImageButton mZoneSetting;

  TextView mDataUploadStatus;

  TextView mDataUploadTime;

  /**
   * Holds the live view-model subscriptions. It is cleared at the start of each onDataReady, so a
   * repeated call replaces the callbacks rather than adding more.
   */
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * Both warning lists share warningAdapter, so one setData call fills each of them.
   */
  HeartLevelAdapter zoneAdapter;
  WarningListAdapter warningAdapter;

  /**
   * Scale ceiling passed to the day and week charts. It starts at the fallback and onDataReady
   * replaces it with the profile's value when that value is positive.
   */
  int maxHeartRate = DEFAULT_MAX_HEART;
  /**
   * Read once in the constructor. When it is false, the warning section stays hidden and
   * updateWarnings does nothing.
   */
  boolean warningEnabled;

  public HistoryView(View view, Context context) {
    this.context = context;
    // Binding must run first, because every m-prefixed field used below is null until the binder
    // fills it.
    ButterKnife.bind(this, view);

    mHeartChart.setShowStep(true);

    zoneAdapter = new HeartLevelAdapter(this.context);
    mZoneRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
    // This single divider instance is added to the zone list and to both warning lists.
    DividerItemDecoration divider = new DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL);
    Drawable divider_drawable = ContextCompat.getDrawable(this.context, DrawableResources.diver);
    divider.setDrawable(divider_drawable);
    mZoneRecyclerView.addItemDecoration(divider);
    mZoneRecyclerView.setAdapter(zoneAdapter);
    mZoneRecyclerView.setFocusableInTouchMode(false);

    warningAdapter = new WarningListAdapter(1);
    mWarningList.setLayoutManager(new LinearLayoutManager(this.context));
    mWarningList.addItemDecoration(divider);
    mWarningList.setAdapter(warningAdapter);
    mWarningList.setFocusable(false);

    // The second warning list reuses the same adapter, so both lists always show the same data.
    mWarningListTodayEmpty.setLayoutManager(new LinearLayoutManager(context));
    mWarningListTodayEmpty.addItemDecoration(divider);
    mWarningListTodayEmpty.setAdapter(warningAdapter);
    mWarningListTodayEmpty.setFocusable(false);

    warningEnabled = Features.isHeartRateWarningSupported();

    if (!warningEnabled) {
      mWarningZone.setVisibility(View.GONE);
      mWarningZoneNoData.setVisibility(View.GONE);
    }

    // In retail mode onDataReady returns early, so this call is the only time data is drawn, and
    // it uses simulated values.
    if (HeartRateActivity.retailMode) {
      refreshData();
    }
  }

  private void updateSteps(List<StepSpan> steps) {
    mHeartChart.setSteps(steps);
  }

  private void updateWeek(List<HeartWeekView.DayRecord> weekRecords) {
    // Uses whatever maxHeartRate holds at the moment the week data arrives.
    mHeartWeek.setData(weekRecords, maxHeartRate);
  }

  private void refreshData() {
    // Retail mode shows the zone data whether or not anyone is logged in.
    setZoneVisible(true);

    long nowMillis = System.currentTimeMillis();
    long dayStartMillis = DayUtils.startOfDay(nowMillis).getTimeInMillis();
    List<HeartRateSample> samples = HeartRateSimulator.generateSamples(nowMillis);
    List<RestingRange> restingRanges = new ArrayList<>();
    // One window from the start of today to start plus 86,400,000 ms, covering the whole current
    // day, is passed to the analyzer as the resting range.
    restingRanges.add(new RestingRange(dayStartMillis, dayStartMillis + TimeUnit.DAYS.toMillis(1)));

    updateSummary(HeartRateAnalyzer.summarize(samples, restingRanges));
    updateZones(HeartRateSimulator.generateLevelStats());
    updateChart(samples);
    updateWeek(HeartRateSimulator.generateWeekSummaries());
  }

  /**
   * Update heart rate zone information.
   */
  private void updateZones(List<HeartRateLevelStats> zones) {
    // The second argument is true when the account is logged in or retail mode is on.
    mPercentBar.setLevels(zones, AccountInfo.getInstance(context).isLoggedIn() || HeartRateActivity.retailMode);
    // Listeners are reassigned on every update and replace the earlier ones.
    mZoneTitle.setOnClickListener(view -> {
      ClickEvent builder = HeartRateLogTracker.get().getLogSession().newClickEvent();
      builder.setPage("home");
      builder.setElement("zone");
      builder.send();
      HelpActivity.launch(context);
    });
    mZoneSetting.setOnClickListener(view -> {
      // The tap only logs and starts login when the account check says login is needed; otherwise
      // it does nothing.
      if (AccountUtils.shouldLogin(context)) {
        ClickEvent builder = HeartRateLogTracker.get().getLogSession().newClickEvent();
        builder.setPage("home");
        builder.setElement("login");
        builder.send();

        AccountUtils.startLogin(context, true);
      }
    });
    zoneAdapter.setLevels(zones);
  }

  /**
   * Update heart chart information.
   */
  private void updateChart(List<HeartRateSample> chartData) {
    // The tracking background is on when tracking is enabled in the settings or retail mode is
    // active.
    boolean trackingBackground =
      WarningSettings.isTrackingEnabled(context) || HeartRateActivity.retailMode;

    mHeartChart.setHeartTrackingBackground(trackingBackground);
    mHeartChart.setAnimate(true);
    mHeartChart.setShowCurrentTimeLine(true);
    long dayStartMillis = DayUtils.startOfDay(System.currentTimeMillis()).getTimeInMillis();
    mHeartChart.setHeartRates(chartData, maxHeartRate, dayStartMillis);

    // The tracking-off text and the settings button appear only when the background is off. For
    // example, with tracking disabled outside retail mode, both are shown.
    mTrackClose.setVisibility(trackingBackground ? View.GONE : View.VISIBLE);
    mHeartSetting.setVisibility(trackingBackground ? View.GONE : View.VISIBLE);
    mHeartSetting.setOnClickListener(view -> {
      ClickEvent builder = HeartRateLogTracker.get().getLogSession().newClickEvent();
      builder.setPage("home");
      builder.setElement("setting");
      builder.send();
      ActivityLauncher.startAction(context, "com.torsazo.heart.SETTINGS");
    });
  }

  @Override
  public void onDataReady(HeartRateSummaryViewModel viewModel) {
    // Retail mode keeps the simulated data drawn by the constructor and never subscribes.
    if (HeartRateActivity.retailMode) {
      return;
    }

    // Drops the previous subscriptions before adding new ones. A null view model therefore leaves
    // the screen with no live updates.
    subscriptions.clear();

    if (viewModel != null) {
      AccountInfo userInfo = AccountInfo.getInstance(context);
      int userMaxHeartRate = HeartRateProfile.create(
        userInfo.getGender(), userInfo.getHeight(), userInfo.getWeight(), userInfo.getBirthday()).maxHeartRate;
      // A profile maximum of 0 or less falls back to DEFAULT_MAX_HEART. This is set before
      // subscribing, so the chart and week callbacks read the new value.
      maxHeartRate = userMaxHeartRate > 0 ? userMaxHeartRate : DEFAULT_MAX_HEART;

      // Outside retail mode, zone data is shown only to a logged-in user; otherwise the login
      // prompt is shown.
      setZoneVisible(userInfo.isLoggedIn());

      subscriptions.add(Subscribers.subscribe(viewModel.getHeartRateToday(),
        summary -> updateSummary(summary)));
      subscriptions.add(Subscribers.subscribe(viewModel.getDaySamples(),
        chartData -> updateChart(chartData)));
      subscriptions.add(Subscribers.subscribe(viewModel.getIntervals(),
        chartData -> updateSteps(chartData)));
      subscriptions.add(Subscribers.subscribe(viewModel.getHourly(),
        zones -> updateZones(zones)));
      subscriptions.add(Subscribers.subscribe(viewModel.getWeekViews(),
        recordData -> updateWeek(recordData)));
      subscriptions.add(Subscribers.subscribe(viewModel.getDailySummaries(),
        list -> updateWarnings(list)));
      // Runs last, after all six subscriptions are registered.
      viewModel.refreshIfLoaded();
    }
  }

  private void updateWarnings(List<HeartRateSession> warnings) {
    if (! warningEnabled) {
      return;
    }

    // A null or empty list shows the no-data panel instead of the warning list.
    if (warnings == null || warnings.size() == 0) {
      mWarningZone.setVisibility(View.GONE);
      mWarningZoneNoData.setVisibility(View.VISIBLE);
    } else {
      mWarningZone.setVisibility(View.VISIBLE);
      mWarningZoneNoData.setVisibility(View.GONE);
    }
    // Tapping a session opens its detail screen, passing that session's minHeartRate.
    warningAdapter.setData(warnings, session -> HrWarningDetailActivity.launchDetail(context, session.minHeartRate));

    mWarningMore.setOnClickListener(view -> HrWarningListActivity.launchList(context));
    mWarningMoreToday.setOnClickListener(v -> HrWarningListActivity.launchList(context));
  }

  class HeartLevelViewHolder extends FocusableLinearLayoutManager.j {
    private TextView levelNameView;
    private TextView levelRangeView;
    private TextView levelDuringView;

    public HeartLevelViewHolder(Context cxt, View itemView) {
      super(itemView);
      context = cxt;
      levelNameView = itemView.findViewById(IdRes.heart_level_name);
      levelRangeView = itemView.findViewById(IdRes.heart_level_range);
      levelDuringView = itemView.findViewById(IdRes.heart_level_during);
    }

    public void bind(HeartRateLevelStats stats) {
      HeartRateLevel level = stats.level;
      // The level picks both the colour resource and the name resource.
      levelNameView.setTextColor(levelNameView.getResources().getColor(HeartRateLevel.getHeartRateColor(level)));
      levelNameView.setText(levelNameView.getResources().getString(HeartRateLevel.getHeartRateString(level)));
      // The range string is filled with the start rate, the end rate and the localized unit text.
      levelRangeView.setText(levelRangeView.getResources().getString(HeartRateStringIds.heart_range,
        stats.startHeartRate, stats.endHeartRate,
        levelRangeView.getResources().getString(HeartRateStringIds.heart_unit)));
      levelDuringView.setText(formatDuration(stats.durationMillis));
    }

    /**
     * Negative durations are clamped to 0, giving "0min". For example, 5,400,000 ms gives hour 1
     * and minute 90, so the result is "1h30min", while 2,700,000 ms gives "45min".
     */
    private String formatDuration(long duration) {
      if (duration <= 0) {
        duration = 0;
      }
      int hour = (int) TimeUnit.MILLISECONDS.toHours(duration);
      // This is the total number of minutes, not the remainder, which is why the hour branch
      // subtracts hour * 60.
      int minute = (int) TimeUnit.MILLISECONDS.toMinutes(duration);
      if (hour > 0) {
        int trimmedMinute = minute - hour * 60;
        return String.format(Locale.US, "%dh%dmin", hour, trimmedMinute);
      } else {
        return String.format(Locale.US, "%dmin", minute);
      }
    }
  }

  /**
   * Supplies one row per zone to the zone list. Rows are inflated from the item layout and filled
   * by HeartLevelViewHolder.bind.
   */
  class HeartLevelAdapter extends RecyclerView.Adapter<HeartLevelViewHolder> {
    List<HeartRateLevelStats> levels;
    private Context context;

    public HeartLevelAdapter(Context cxt) {
      context = cxt;
    }

    /**
     * Replaces the whole list reference and redraws every row.
     */
    public void setLevels(List<HeartRateLevelStats> levels) {
      this.levels = levels;
      notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
      // A null list yields zero rows, so onBindViewHolder never runs before setLevels.
      return levels == null ? 0 : levels.size();
    }

    @Override
    public HeartLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(context).inflate(LayoutResources.heart_level_item, parent, false);
      return new HeartLevelViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(HeartLevelViewHolder holder, int position) {
      HeartRateLevelStats level = levels.get(position);
      holder.bind(level);
    }
  }

  /**
   * Switches between the zone data (the percent bar and the list) and the login prompt (the title
   * and the button). Exactly one of the two pairs is visible afterwards.
   */
  private void setZoneVisible(boolean visible) {
    if (visible) {
      mPercentBar.setVisibility(View.VISIBLE);
      mZoneRecyclerView.setVisibility(View.VISIBLE);
      mZoneSettingTitle.setVisibility(View.GONE);
      mZoneSetting.setVisibility(View.GONE);
    } else {
      mPercentBar.setVisibility(View.GONE);
      mZoneRecyclerView.setVisibility(View.GONE);
      mZoneSettingTitle.setVisibility(View.VISIBLE);
      mZoneSetting.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A null summary, or a missing value, shows the invalid text in that field.
   */
  private void updateSummary(HeartRateView.HeartSummary summary) {
    String invalidTxt = context.getString(HeartRateStringIds.heart_invalid);
    mHeartMaxValue.setText(summary != null && summary.hasMax() ? String.valueOf(summary.maxRate) : invalidTxt);
    // The icon is set only when a value exists. The invalid path leaves the drawable as it was.
    if(summary != null && summary.hasMax()){
      mHeartMaxValue.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.heart_rate_max,0, 0,0);
    }
    mHeartMinValue.setText(summary != null && summary.hasMin() ? String.valueOf(summary.minRate) : invalidTxt);
    if(summary != null && summary.hasMin()){
      mHeartMinValue.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.heart_rate_min,0, 0,0);
    }
    mHeartRestValue.setText(summary != null && summary.hasRest() ? String.valueOf(summary.restRate) : invalidTxt);

    mHeartChart.setSummary(summary);

    // The upload row is shown only for a positive upload timestamp; a value of 0 or a null summary
    // hides it.
    if (summary != null && summary.uploadTime > 0) {
      mDataUploadStatus.setVisibility(View.VISIBLE);
      mDataUploadTime.setVisibility(View.VISIBLE);
      Calendar mUploadTime = Calendar.getInstance();
      mUploadTime.setTimeInMillis(summary.uploadTime);
      // Formats the time as year.month.day with 24-hour hour:minute:second, using the device
      // locale.
      SimpleDateFormat mDateFormat =
        new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
      String uploadTimeString = mDateFormat.format(mUploadTime.getTime());
      mDataUploadTime.setText(uploadTimeString);
    } else {
      mDataUploadStatus.setVisibility(View.GONE);
      mDataUploadTime.setVisibility(View.GONE);
    }
  }

  /**
   * Fallback chart ceiling, used when the profile yields no positive maximum.
   */
  private static final int DEFAULT_MAX_HEART = 25;
}
