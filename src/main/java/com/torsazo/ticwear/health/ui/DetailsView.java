/*
 * A RelativeLayout that inflates the details item layout into itself and keeps its text views.
 * showDetails fills them from a day's totals, and showSyncTime shows or hides the last sync time.
 * Distance is converted to miles or kilometres by the unit setting at the time of each call.
 */
package com.torsazo.ticwear.health.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.core.base.health.data.daily.StepDataSource;
import app.time.TimeConverter;
import lib.core.config.feature.FeatureFlags;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.ticwear.health.utils.FontUtils;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.util.UnitUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Health data details include step, distance, calorie, active time and exercise time.
 */
public class DetailsView extends RelativeLayout {
    private final static String TAG = "health.details.view";

    private TextView distanceText;
    private TextView stepText;
    private TextView calorieText;
    private TextView activeText;
    private TextView timeText;
    private TextView syncTimeText;
    private View syncStatusView;
    private TextView distanceUnitText;

    public DetailsView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_details_item, this, true);
        distanceText = (TextView) findViewById(R.id.health_detail_distance);
        stepText = (TextView) findViewById(R.id.health_detail_step);
        calorieText = (TextView) findViewById(R.id.health_detail_calorie);
        activeText = (TextView) findViewById(R.id.health_detail_active);
        timeText = (TextView) findViewById(R.id.health_detail_time);
        distanceUnitText = (TextView) findViewById(R.id.distance_unit);

        syncStatusView = findViewById(R.id.health_data_sync_status);
        syncTimeText = (TextView) findViewById(R.id.health_data_sync_time);
        // The font goes to the value texts and the distance unit text; the sync time text keeps
        // what the layout sets.
        FontUtils.applyFont(
                getContext(),
                new TextView[] {
                        distanceText, stepText, calorieText,
                        activeText, timeText, distanceUnitText },
                1);
    }

    /**
     * Every total is read from the same dailyData object, so a null dailyData throws on the first
     * read.
     */
    public void showDetails(StepDataSource dailyData) {
        int steps = dailyData.getTotal(DataType.Step);
        // The exercise total is converted from seconds to whole minutes, while the active total is
        // shown as it comes.
        int minutes = TimeConverter.secondsToMinutes(dailyData.getTotal(DataType.Exercise));
        int activeMinutes = dailyData.getTotal(DataType.Active);
        boolean isImperial = UnitUtils.isImperial(getContext());
        float distance = dailyData.getTotal(DataType.Distance);
        // The unit label below is chosen by the same isImperial value, so the number and its label
        // always agree.
        distance = isImperial ? UnitUtils.DistanceConverter.toMiles(distance)
                : UnitUtils.DistanceConverter.toKilometers(distance);
        int calorie = dailyData.getTotal(DataType.Calorie);
        distanceText.setText(
                getContext().getString(R.string.formatter_two_decimal, distance));
        stepText.setText(String.valueOf(steps));
        timeText.setText(String.valueOf(minutes));
        activeText.setText(String.valueOf(activeMinutes));
        calorieText.setText(String.valueOf(calorie));
        distanceUnitText.setText(
                getResources().getString(isImperial
                        ? R.string.distance_miles : R.string.health_detail_item_distance_unit));

        LogUtil.log(TAG,
                "Set detail view. STEP %d, TIME %d, ACTIVE %d, CALORIE %d, DISTANCE %.1f",
                steps, minutes, activeMinutes, calorie, distance);
    }

    public void showSyncTime(long syncTime) {
        // When the sync row is hidden, this is logged as the literal text null.
        String timeText = "null";
        // If health data network uploading is on, we show upload time to user.
        if (FeatureFlags.isEnabled("network_sync") && syncTime > 0) {
            // A syncTime of zero or less hides the row even when the flag is on.
            syncStatusView.setVisibility(VISIBLE);
            // Update the upload timestamp and uploading indicator.
            Calendar timestamp = Calendar.getInstance();
            timestamp.setTimeInMillis(syncTime);
            // The time is formatted in the default time zone and locale as year.month.day and
            // 24-hour time with seconds.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy.MM.dd HH:mm:ss", Locale.getDefault());
            timeText = dateFormat.format(timestamp.getTime());
            syncTimeText.setText(timeText);

        } else {
            syncStatusView.setVisibility(GONE);
        }
        LogUtil.log(TAG, "Set detail view. UPLOAD %s", timeText);
    }
}
