/*
 * Fills every view field of HistoryView from a root view and clears those fields again; it is the
 * binder that ButterKnife.bind uses for that class. The constructor looks up each field by its
 * resource id and casts the view to the field's declared type. unbind nulls the same twenty fields
 * so that HistoryView no longer references the views.
 */
package com.torsazo.ticwear.heartrate.mvpview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsazo.heartrate.data.view.HeartLevelPercentBar;
import com.torsazo.heartrate.data.view.HeartRateView;
import com.torsazo.heartrate.data.view.HeartWeekView;
import com.torsazo.ticwear.heartrate.IdRes;

import ticwear.design.widget.TicklableRecyclerView;

public class HistoryView_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound; unbind sets it to null to mark the bindings as cleared.
   */
  private HistoryView target;

  /**
   * Every lookup is required. A missing id, or a view of another type, makes the library throw,
   * and the quoted field name appears in that error.
   */
  public HistoryView_ViewBinding(HistoryView target, View source) {
    this.target = target;

    target.mHeartChart = Utils.findRequiredViewAsType(source, IdRes.heart_chart, "field 'mHeartChart'", HeartRateView.class);
    target.mHeartWeek = Utils.findRequiredViewAsType(source, IdRes.heart_week, "field 'mHeartWeek'", HeartWeekView.class);
    target.mHeartMaxValue = Utils.findRequiredViewAsType(source, IdRes.heart_max_value, "field 'mHeartMaxValue'", TextView.class);
    target.mHeartMinValue = Utils.findRequiredViewAsType(source, IdRes.heart_min_value, "field 'mHeartMinValue'", TextView.class);
    target.mHeartRestValue = Utils.findRequiredViewAsType(source, IdRes.heart_rest_value, "field 'mHeartRestValue'", TextView.class);
    target.mTrackClose = Utils.findRequiredViewAsType(source, IdRes.track_close, "field 'mTrackClose'", TextView.class);
    target.mHeartSetting = Utils.findRequiredViewAsType(source, IdRes.setting, "field 'mHeartSetting'", ImageButton.class);
    target.mZoneTitle = Utils.findRequiredViewAsType(source, IdRes.heart_zone_title, "field 'mZoneTitle'", TextView.class);
    // These two fields are plain View, so they are looked up without a type check.
    target.mWarningZone = Utils.findRequiredView(source, IdRes.warning_zone, "field 'mWarningZone'");
    target.mWarningZoneNoData = Utils.findRequiredView(source, IdRes.warning_today_no_data, "field 'mWarningZoneNoData'");

    target.mWarningList = Utils.findRequiredViewAsType(source, IdRes.warning_list, "field 'mWarningList'", TicklableRecyclerView.class);
    target.mWarningListTodayEmpty = Utils.findRequiredViewAsType(source, IdRes.warning_list_today_empty, "field 'mWarningListTodayEmpty'",
      TicklableRecyclerView.class);
    target.mWarningMore = Utils.findRequiredViewAsType(source, IdRes.warning_more, "field 'mWarningMore'", Button.class);
    target.mWarningMoreToday = Utils.findRequiredViewAsType(source, IdRes.warning_more_today, "field 'mWarningMoreToday'", Button.class);

    target.mZoneRecyclerView = Utils.findRequiredViewAsType(source, IdRes.heart_zone_percent, "field 'mZoneRecyclerView'",
      TicklableRecyclerView.class);
    target.mPercentBar = Utils.findRequiredViewAsType(source, IdRes.heart_zone_percent_bar, "field 'mPercentBar'", HeartLevelPercentBar.class);
    target.mZoneSettingTitle = Utils.findRequiredViewAsType(source, IdRes.heart_zone_setting_title, "field 'mZoneSettingTitle'",
      TextView.class);
    target.mZoneSetting = Utils.findRequiredViewAsType(source, IdRes.heart_zone_setting, "field 'mZoneSetting'", ImageButton.class);
    target.mDataUploadStatus = Utils.findRequiredViewAsType(source, IdRes.heart_upload_text, "field 'mDataUploadStatus'", TextView.class);
    target.mDataUploadTime = Utils.findRequiredViewAsType(source, IdRes.heart_upload_time, "field 'mDataUploadTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local variable so that the field can be cleared before the views are released.
    HistoryView target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling each field lets the bound views be released even while HistoryView itself stays
    // reachable.
    target.mHeartChart = null;
    target.mHeartWeek = null;
    target.mHeartMaxValue = null;
    target.mHeartMinValue = null;
    target.mHeartRestValue = null;
    target.mTrackClose = null;
    target.mHeartSetting = null;
    target.mZoneTitle = null;
    target.mWarningZone = null;
    target.mWarningZoneNoData = null;
    target.mWarningList = null;
    target.mWarningListTodayEmpty = null;
    target.mWarningMore = null;
    target.mWarningMoreToday = null;
    target.mZoneRecyclerView = null;
    target.mPercentBar = null;
    target.mZoneSettingTitle = null;
    target.mZoneSetting = null;
    target.mDataUploadStatus = null;
    target.mDataUploadTime = null;
  }
}
