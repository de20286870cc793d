/*
 * Shows a live heart-rate limit warning while vibrating for up to five seconds and posting a
 * notification. createPresenter reads the warning from the arguments and subscribes to monitor
 * samples. Each sample either extends the warning or, once the rate is back within the limit,
 * finishes the activity. The activity also finishes when the watch is back on the body, or when a
 * finish broadcast carries the same start time. onDestroy stops the vibration, sensor, receiver
 * and notification, and saves the warning's time range when it has one.
 */
package com.torsazo.ticwear.heartrate.ui.warning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsazo.android.common.utils.MainHandler;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.ticwear.heartrate.LayoutResources;
import com.torsazo.ticwear.heartrate.HeartRateStringIds;
import com.torsazo.ticwear.heartrate.notification.HrWarningNotifier;
import com.torsazo.ticwear.heartrate.storage.HealthCommonStorage;
import com.torsazo.ticwear.heartrate.storage.HeartRateSampleStore;
import com.torsazo.ticwear.heartrate.viewmodel.MonitorDataViewModel;
import com.torsazo.wear.info.DeviceInfo;

import com.torsazo.ticwear.period.core.BasePeriodFragment;

import health.lifecycle.Subscribers;
import lib.common.ui.app.mvp.Presenter;
import lib.common.ui.app.mvp.PresenterView;
import lib.wear.health.common.subscription.CompositeSubscription;
import sensor.core.OffBodySensor;
import sensor.core.SensorProvider;
import health.util.SensorHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HrWaringFragment extends BasePeriodFragment
        implements PresenterView<MonitorDataViewModel> {
    TextView value;
    TextView description;
    TextView avg;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    private Vibrator vibrator;
    /**
     * Timings in ms: 0 delay, 500 vibrating, 100 pause. With repeat index 0 this 600 ms cycle
     * loops.
     */
    private static final long[] vibratePattern = { 0, 500, 100 };
    /**
     * Identifies this warning: finish broadcasts close it only when their start_time matches.
     */
    long startTime;
    int limitValue;
    private int limitType;
    private boolean isRestType;
    /**
     * lastTime and firstTime bound the stored warning; onDestroy saves it only when firstTime is
     * non-zero and below lastTime.
     */
    private long lastTime;
    private long firstTime;
    /**
     * count and sum start from the "size" and "sum" arguments. They grow with each out-of-limit
     * sample of a rest warning and give the shown average.
     */
    int count;
    int sum;
    int currentValue;
    SensorProvider<Boolean> connectivityWatcher;
    private boolean hasFirstValue;

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1.
            long sTime = intent.getLongExtra("start_time", -1);
            if (startTime == sTime) {
                finishIfActive();
            }
        }
    };

    private void finishIfActive() {
        // Sensor, broadcast and sample checks can all reach here. Finishing is gated by isAdded().
        if (isAdded()) {
            requireActivity().finish();
        }
    }

    @Override public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_hr_warning, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Bound first: the base class creates the presenter and hands it to onDataReady.
        ButterKnife.bind(this, view);
        // super runs createPresenter, which fills isRestType, limitValue, startTime and
        // currentValue before the lines below read them.
        super.onViewCreated(view, savedInstanceState);

        if (isRestType) {
            avg.setVisibility(View.VISIBLE);
        }

        updateDescription();
        showValue(currentValue);
    }

    private void updateDescription() {
        if (isRestType) {
            if (limitType == DataType.HeartRateWarningRestUpperLimit.getTypeCode()) {
                description.setText(
                        getString(HeartRateStringIds.hr_warning_upper_description, limitValue, timeFormat.format(
                                new Date(startTime))));
            } else if (limitType == DataType.HeartRateWarningRestLowerLimit.getTypeCode()) {
                description.setText(
                        getString(HeartRateStringIds.hr_warning_lower_description, limitValue, timeFormat.format(
                                new Date(startTime))));
            }
        } else {
            description.setText(HeartRateStringIds.hr_warning_description);
        }
    }

    /**
     * Left empty: samples arrive through the subscription made in createPresenter, not through
     * this callback.
     */
    @Override public void onDataReady(MonitorDataViewModel data) {
    }

    @Override protected PresenterView getViewCallback() {
        return this;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        vibrator.cancel();
        subscriptions.clear();
        if (connectivityWatcher != null) {
            connectivityWatcher.stop();
        }
        // Pairs with the registration in onCreate.
        requireContext().unregisterReceiver(finishReceiver);
        HrWarningNotifier.cancelWarning(getContext());
        // For a fitness warning, firstTime stays 0 until a sample arrives, so a warning closed
        // before any sample is not saved.
        if (firstTime != 0 && firstTime < lastTime) {
            HealthCommonStorage.get()
                    .saveWarning(DeviceInfo.getDeviceId(getContext()), firstTime, lastTime,
                                 String.valueOf(limitType));
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Repeats until cancelled, either here after 5000 ms or in onDestroy.
        vibrator.vibrate(vibratePattern, 0);

        MainHandler.get().postDelayed(() -> vibrator.cancel(), 5000);

        // Without a health sensor, connectivityWatcher stays null, and the null checks here and in
        // onDestroy skip it.
        if (SensorHelper.isHealthSensorAvailable(getContext())) {
            connectivityWatcher = new OffBodySensor(getContext()) {
                // Putting the watch back on the body closes the warning.
                @Override protected void onOffBodyChanged(boolean isOnBody) {
                    if (isOnBody) {
                        finishIfActive();
                    }
                }
            };
        }

        if (connectivityWatcher != null) {
            connectivityWatcher.prepare();
            connectivityWatcher.start();
        }

        IntentFilter intentFilter = new IntentFilter("com.torsazo.wear.action.HR_WARNING_FINISH");
        // Only broadcasts from senders holding the HEART_RATE permission are delivered.
        requireContext().registerReceiver(finishReceiver, intentFilter,
                             "com.torsazo.ticwear.permission.HEART_RATE", null);
    }

    @Override protected Presenter createPresenter() {
        if (getArguments() != null) {
            // Defaults to the fitness upper code when the argument is missing.
            limitType = getArguments().getInt("limit_type", DataType.HeartRateWarningFitnessUpperLimit
                    .getTypeCode());
            isRestType = limitType == DataType.HeartRateWarningRestUpperLimit.getTypeCode()
                    || limitType == DataType.HeartRateWarningRestLowerLimit.getTypeCode();
            startTime = getArguments().getLong("start_time", 0);
            lastTime = getArguments().getLong("end_time", 0);
            count = getArguments().getInt("size", 0);
            sum = getArguments().getInt("sum", 0);
            limitValue =
                    HealthCommonStorage.get().getLimitByType(limitType, 0, startTime);
            currentValue = getArguments().getInt("value", 0);

            if (isRestType) {
                firstTime = startTime;
                // Integer average: a sum of 545 over a count of 6 shows 90.
                currentValue = sum / count;
            }
        }

        // The notification takes the starting value, which for rest warnings is the average just
        // computed.
        HrWarningNotifier.showLimitWarning(getContext(), limitType, startTime, currentValue);
        MonitorDataViewModel model = new MonitorDataViewModel(getContext());
        subscriptions.add(
                Subscribers.subscribe(model.getMonitorData(), sample -> handleSample(sample)));
        return model;
    }

    private void handleSample(HeartRateSampleStore.HeartRateSample sample) {
        if (!isRestType) {
            if (!hasFirstValue) {
                // Fitness warnings start their saved range at the first live sample; rest warnings
                // start it at startTime.
                firstTime = sample.timestamp;
                hasFirstValue = true;
            }
        }

        checkWarning(sample);

        // Rest warnings show the running average instead of the latest value.
        if (!isRestType) {
            showValue(sample.bpm);
        } else {
            // checkWarning has already counted this sample: a sum of 540 over 6, plus a 96, gives
            // 636 / 7 = 90.
            showValue(sum / count);
        }
    }

    private void checkWarning(HeartRateSampleStore.HeartRateSample sample) {
        int current = sample.bpm;
        // Close the warning once the rate is back within the limit.
        if ((limitType == DataType.HeartRateWarningFitnessUpperLimit.getTypeCode()
                && current < limitValue)
                || (limitType == DataType.HeartRateWarningRestUpperLimit.getTypeCode()
                && current < limitValue) || (
                limitType == DataType.HeartRateWarningRestLowerLimit.getTypeCode()
                        && current > limitValue)) {
            // Posted to MainHandler rather than called inline, so the finish runs as a later task.
            MainHandler.get().post(() -> finishIfActive());
        } else {
            // Only samples still outside the limit move lastTime and feed the rest average.
            lastTime = sample.timestamp;
            if (isRestType) {
                count++;
                sum += sample.bpm;
            }
        }
    }

    private void showValue(int hrValue) {
        value.setText(String.valueOf(hrValue));
    }
}
