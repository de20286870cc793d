/*
 * Shows a scrollable page of daily-goal histograms, one HistogramViewHolder per entry in types
 * stacked in detailRoot, with a distance heading and an optional last-sync row. onViewReady builds
 * the holders. When newInstance passed a type other than Step, it then scrolls to that holder
 * after layout. onDataChanged subscribes to daily data, goal and update time. Daily data and goals
 * each reach every holder through updateHistograms, and daily data also refreshes the distance
 * heading.
 */
package com.torsazo.ticwear.health.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import lib.core.config.feature.FeatureFlags;
import health.lifecycle.Subscribers;
import lib.core.base.health.data.daily.StepDataSource;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.ticwear.health.viewmodel.HealthViewModel;
import com.torsazo.ticwear.health.ui.data.HistogramViewHolder;
import com.torsazo.ticwear.health.ui.view.BigSmallTextLayout;
import com.torsazo.wear.health.aw.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class HealthDetailFragment extends HealthPageFragment {

  /**
   * The array order is the order the histograms are added to detailRoot, top to bottom.
   */
  private static final DataType[] types = {
      DataType.Step,
      DataType.Exercise,
      DataType.Active,
      DataType.Calorie
  };
  private static final String KEY_DATA_TYPE = "key_data_type";
  ScrollView scrollView;
  TextView title;
  BigSmallTextLayout distanceTitle;
  LinearLayout detailRoot;
  LinearLayout dataSyncStatus;
  TextView dataSyncTime;

  /**
   * Filled in onViewReady and read by the scroll post and updateHistograms; while it is empty,
   * holder updates do nothing.
   */
  HashMap<DataType, HistogramViewHolder> histogramHolders = new HashMap<>();

  public static Fragment newInstance(DataType type) {
    Fragment f = new HealthDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable(KEY_DATA_TYPE, type);
    // onViewReady reads this key back through getArguments().
    f.setArguments(bundle);
    return f;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.detail_histogram_page;
  }

  @Override
  public void onDataChanged(HealthViewModel health) {
    subscriptions.clear();
    if (health == null) {
      return;
    }

    // Each stream passes null for the other argument, which updateHistograms treats as leaving
    // that part unchanged.
    subscriptions.add(Subscribers.subscribe(health.getDailyData(), data -> updateHistograms(data, null)));

    subscriptions.add(Subscribers.subscribe(health.getGoal(), data -> updateHistograms(null, data)));

    subscriptions.add(Subscribers.subscribe(health.getUpdateTime(), t -> updateSyncTime(t)));
  }

  @Override
  protected void onViewReady(View view) {
    title.setText(getString(R.string.health_daily_goals));
    for (DataType t : types) {
      HistogramViewHolder holder = new HistogramViewHolder(getActivity(), t);
      histogramHolders.put(t, holder);
      detailRoot.addView(holder.itemView);
    }

    // A fragment created without newInstance, as HealthTopPageFragment does, has no arguments and
    // stays at the top.
    if (getArguments() == null || getArguments().getSerializable(KEY_DATA_TYPE) == null) {
      return;
    }

    Serializable dvt = getArguments().getSerializable(KEY_DATA_TYPE);
    if (!(dvt instanceof DataType)) {
      return;
    }

    DataType type = (DataType) dvt;
    // Step's histogram is added first, so it is already at the top.
    if (type == DataType.Step) {
      return;
    }
    LogUtil.log("health.detail", "scroll to type : %s", type);
    // Scroll once the histograms have been laid out.
    scrollView.post(() -> {
      HistogramViewHolder holder = histogramHolders.get(type);
      if (holder != null) {
        scrollView.scrollTo(0, holder.itemView.getTop());
      }
    });
  }

  private void updateSyncTime(long time) {
    // The row is shown only when the network_sync flag is on and the time is positive; a zero or
    // negative time hides it.
    if (FeatureFlags.isEnabled("network_sync") && time > 0) {
      dataSyncStatus.setVisibility(View.VISIBLE);
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(time);
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
      String text = dateFormat.format(calendar.getTime());
      dataSyncTime.setText(text);
    } else {
      dataSyncStatus.setVisibility(View.GONE);
    }
  }

  protected void updateHistograms(StepDataSource data, HealthViewModel.ActivityGoal data2) {
    for (HistogramViewHolder h : histogramHolders.values()) {
      if (data != null) {
        h.setData(data);
      }
      if (data2 != null) {
        h.setGoals(data2);
      }
    }

    // A goal-only update stops here, so the distance heading changes only with daily data.
    if (data == null) {
      return;
    }

    updateDistance(data, requireActivity());
  }

  private void updateDistance(StepDataSource sample, Context context) {
    distanceTitle.setTexts(HealthUtils.formatDistance(sample, context),
        HealthUtils.getDistanceUnit(context));
  }
}
