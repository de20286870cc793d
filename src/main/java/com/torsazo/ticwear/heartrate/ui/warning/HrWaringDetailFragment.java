/*
 * Shows one stored heart-rate warning. The id comes from the "warning_id" argument, and
 * createPresenter builds a HeartRateDetailViewModel for it. onDataReady subscribes to that model's
 * summary and samples: the summary fills the arrow, type, average and date texts and the chart's
 * time range, and the samples fill the chart. Passing null to onDataReady only drops the current
 * subscriptions.
 */
package com.torsazo.ticwear.heartrate.ui.warning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.heartrate.data.view.HeartWarningView;
import com.torsazo.ticwear.heartrate.DrawableResources;
import com.torsazo.ticwear.heartrate.LayoutResources;
import com.torsazo.ticwear.heartrate.HeartRateStringIds;
import com.torsazo.ticwear.heartrate.viewmodel.HeartRateDetailViewModel;

import com.torsazo.ticwear.period.core.BasePeriodFragment;

import health.lifecycle.Subscribers;
import lib.common.ui.app.mvp.Presenter;
import lib.common.ui.app.mvp.PresenterView;
import lib.wear.health.common.subscription.CompositeSubscription;
import heartrate.model.HeartRateSample;
import heartrate.model.HeartRateSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HrWaringDetailFragment extends BasePeriodFragment
        implements PresenterView<HeartRateDetailViewModel> {
    TextView time;
    TextView typeView;
    TextView value;
    ImageView typeArrow;
    HeartWarningView chart;

    int warningId;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Formats endTime as two-digit month and day in the default locale.
     */
    private DateFormat dateFormat = new SimpleDateFormat("MM/dd");

    @Override public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_hr_warning_detail, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Bound first: the base class creates the presenter and hands it to onDataReady.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override public void onDataReady(HeartRateDetailViewModel data) {
        // Clearing first keeps a repeated call from leaving two sets of subscriptions feeding the
        // same views.
        subscriptions.clear();

        if (data != null) {
            subscriptions.add(
                    Subscribers.subscribe(data.getSummary(), session -> showWarning(session)));
            subscriptions.add(
                    Subscribers.subscribe(data.getSamples(), rates -> showRates(rates)));
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override protected PresenterView getViewCallback() {
        return this;
    }

    @Override protected Presenter createPresenter() {
        if (getArguments() != null) {
            // A missing argument gives 0. Without any arguments the field keeps its current value,
            // which is 0 on a new instance.
            warningId = getArguments().getInt("warning_id", 0);
        }
        return new HeartRateDetailViewModel(warningId);
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void showRates(List<HeartRateSample> rates) {
        chart.setRates(rates);
    }

    private void showWarning(HeartRateSession session) {
        // maxHeartRate is compared with the warning type codes: either upper-limit code gives the
        // up arrow, and any other value gives the down arrow.
        if (session.maxHeartRate == DataType.HeartRateWarningRestUpperLimit.getTypeCode()
                || session.maxHeartRate == DataType.HeartRateWarningFitnessUpperLimit.getTypeCode()) {
            typeArrow.setImageResource(DrawableResources.ic_heart_up);
        } else {
            typeArrow.setImageResource(DrawableResources.ic_heart_down);
        }
        value.setText(String.valueOf(session.averageHeartRate));
        // Rest text for the rest upper or rest lower code, fitness text for any other value,
        // including the fitness upper code.
        typeView.setText(
                (session.maxHeartRate == DataType.HeartRateWarningRestUpperLimit.getTypeCode()
                        || session.maxHeartRate
                        == DataType.HeartRateWarningRestLowerLimit.getTypeCode())
                        ? HeartRateStringIds.hr_warning_rest_type
                        : HeartRateStringIds.hr_warning_fitness_type);
        time.setText(dateFormat.format(new Date(session.endTime)));
        // The chart's range spans the session from startTime to endTime, while its samples arrive
        // separately through showRates.
        chart.setStartTime(session.startTime);
        chart.setEndTime(session.endTime);
    }
}
