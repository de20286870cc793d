/*
 * Builds one detail card for a single health DataType. The constructor inflates the layout, binds
 * the views through ButterKnife and applies per-type colors and draw style. setData and setGoals
 * each store their value and call refresh, which draws only once both are non-null, so they can
 * arrive in either order. Step and Exercise show a value over a goal and bucket Recorder items
 * into bars; Active lights up individual hours; any other type shows total and exercise calories
 * with calorie bars.
 */
package com.torsazo.ticwear.health.ui.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.core.base.health.data.daily.StepDataSource;

import butterknife.ButterKnife;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.ui.view.HistogramProgress;
import com.torsazo.health.common.ui.view.HistogramView;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.ticwear.health.viewmodel.HealthViewModel;
import com.torsazo.ticwear.health.provider.Recorder;
import com.torsazo.ticwear.health.ui.HealthUtils;
import com.torsazo.ticwear.health.ui.view.BigSmallTextLayout;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.util.DimensionUtils;

import java.util.Collections;
import java.util.List;

public class HistogramViewHolder {

  /**
   * The four view fields are filled by HistogramViewHolder_ViewBinding during the constructor's
   * ButterKnife.bind, so they are null before that.
   */
  TextView typeTitle;

  BigSmallTextLayout progressTitle;

  BigSmallTextLayout progressSecondTitle;

  HistogramView healthHv;

  /**
   * The card's root view, for the caller to add to its container.
   */
  public View itemView;

  private final Context context;
  private StepDataSource data;

  /**
   * Fixed at construction; it selects both the style in applyStyle and the branch in refresh.
   */
  private DataType dataType;
  private HealthViewModel.ActivityGoal goals;

  public void setData(StepDataSource data) {
    this.data = data;
    refresh();
  }

  public void setGoals(HealthViewModel.ActivityGoal goals) {
    this.goals = goals;
    refresh();
  }

  private void refresh() {
    if (data == null || goals == null) {
      return;
    }
    switch (dataType) {
      case Step: {
        // Big text is the day's value and small text is the goal with its unit, e.g. 4200 and
        // "/8000" followed by the unit string.
        setProgressText(data.getValue(DataType.Step),
            "/" + goals.stepGoal + context.getString(R.string.health_detail_item_step_unit));
        List<Recorder.Item> items = HealthUtils.getStepItems(data);
        drawHistogram(items);
      }
      break;
      case Exercise: {
        setProgressText(HealthUtils.getExerciseMinutes(data),
            "/" + goals.activeMinutesGoal + context.getString(R.string.health_detail_item_time_unit));
        List<Recorder.Item> items = HealthUtils.getExerciseItems(data);
        drawHistogram(items);
      }
      break;
      case Active: {
        // Big text is the number of active hours, and the same hours become highlighted bars.
        List<Integer> hours = HealthUtils.getActiveHours(data);
        setProgressText(hours.size(),
            "/" + goals.calorieGoal + context.getString(R.string.health_detail_item_de_unit));
        highlightItems(hours);
      }
      break;
      // Every type not listed above falls here; only this branch shows the second title, with both
      // titles restyled to the calorie layout.
      default: {
        progressTitle.swapColors();
        progressTitle.applyTextSizes();
        progressTitle.setAllTexts(
            context.getString(R.string.label_total),
            String.valueOf(data.getValue(DataType.Calorie)),
            context.getString(R.string.health_detail_item_calorie_unit));
        progressSecondTitle.setVisibility(View.VISIBLE);
        progressSecondTitle.swapColors();
        progressSecondTitle.applyTextSizes();
        progressSecondTitle.setAllTexts(
            context.getString(R.string.label_exercies_calorie),
            String.valueOf(HealthUtils.getExerciseCalories(data)),
            context.getString(R.string.health_detail_item_calorie_unit));
        List<Recorder.Item> items = HealthUtils.getCalorieItems(data);
        drawHistogram(items);
      }
      break;
    }
  }

  private void drawHistogram(List<Recorder.Item> items) {
    // With no items the bars are cleared.
    if (items == null || items.size() <= 0) {
      LogUtil.log("health.histogram", "item is null , data type : " + dataType);
      items = Collections.emptyList();
    }
    List<HistogramView.Bar> list = healthHv.getItems();
    // yMax starts at 1 so the chart scale never drops below 1, even when every bar is zero.
    float yMax = 1f;
    // Records are indexed in 48 slots per day; each bar covers an equal share of them.
    int cc = 48 / list.size();

    // The bar list is reused across refreshes and filled with +=, so it must be zeroed first.
    for (HistogramView.Bar t : list) {
      t.value = 0f;
    }

    for (Recorder.Item item : items) {
      // Maps a slot to its bar by integer division, e.g. with 24 bars cc is 2 and an item at slot
      // 37 lands in bar 18; slots past the last bar are dropped.
      int index = (int) (item.time / cc);
      if (index < list.size()) {
        list.get(index).value += item.value;
        yMax = Math.max(list.get(index).value, yMax);
      }
    }
    healthHv.setItems(list, yMax);
  }

  private void highlightItems(List<Integer> hours) {
    if (hours == null) {
      return;
    }
    List<HistogramView.Bar> list = healthHv.getItems();
    for (HistogramView.Bar t : list) {
      t.value = 0f;
    }
    for (Integer hour : hours) {
      // Each hour is used directly as a bar index, so it must be within healthHv's bar count; a
      // value of 1 against a yMax of 1 draws a full-height bar.
      list.get(hour).value = 1.0f;
    }
    healthHv.setItems(list, 1f);
  }

  @SuppressLint("InflateParams")
  public HistogramViewHolder(Context context, DataType dataType) {
    this.context = context;
    // Inflated without a parent, so the root's layout params come from applyItemLayout instead.
    itemView = LayoutInflater.from(context)
        .inflate(R.layout.detail_histogram_item, null);
    this.dataType = dataType;
    // Binding must come before applyStyle, which reads healthHv and typeTitle.
    ButterKnife.bind(this, itemView);
    applyItemLayout(itemView);
    applyStyle();
  }

  private void applyStyle() {
    switch (dataType) {
      case Step:
        applyColorAndTitle(R.color.health_step_tile, R.string.health_detail_item_step);
        break;
      case Exercise:
        applyColorAndTitle(R.color.health_time_tile, R.string.health_detail_item_time);
        break;
      case Active:
        // Active alone reshapes the histogram's draw style and progress before sharing the common
        // color and title step.
        HistogramView.DrawStyle style = healthHv.getDrawStyle();
        style.mode = 1;
        style.weights = new float[]{4f, 1f};
        style.spacing = 0.16f;
        style.showLabels = false;
        healthHv.setProgress(HistogramProgress.create(24));
        applyColorAndTitle(R.color.health_count_tile, R.string.health_detail_item_de);
        break;
      default:
        applyColorAndTitle(R.color.health_calories_tile, R.string.health_detail_item_calorie);
        break;
    }
  }

  private void applyColorAndTitle(int colorRes, int titleRes) {
    int color = context.getResources().getColor(colorRes);
    HistogramView.DrawStyle style = healthHv.getDrawStyle();
    style.barColor = color;
    // The dim color is the bar color at 30% alpha; refreshStyle applies the changed style fields.
    style.dimColor = HealthUtils.applyAlpha(color, 0.3f);
    healthHv.refreshStyle();
    typeTitle.setText(context.getString(titleRes));
    typeTitle.setTextColor(color);
  }

  /**
   * Takes Objects so both numbers and preformatted strings can be passed straight through
   * String.valueOf.
   */
  private void setProgressText(Object big, Object small) {
    progressTitle.setTexts(
        String.valueOf(big), String.valueOf(small));
  }

  private void applyItemLayout(View view) {
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    // Full width with a 4 dp top margin between stacked cards.
    param.topMargin = (int) DimensionUtils.dpToPx(context, 4.0f);
    view.setLayoutParams(param);
  }
}
