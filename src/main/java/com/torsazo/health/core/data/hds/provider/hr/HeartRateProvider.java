/*
 * Adapts one chosen heart-rate source to the provider framework, turning each sample it publishes
 * into a single-value HeartRate DataPoint. startSampling picks the source from the config,
 * observes it and starts it. Sampling periods above one minute go to a raw sensor matching the
 * wakeup flag when one exists, and otherwise to the service-backed provider. Shorter periods use
 * the filtered sensor directly. Only one source is active at a time, and start and stop must
 * alternate.
 */
package com.torsazo.health.core.data.hds.provider.hr;

import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.torsazo.android.common.utils.Checks;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.flow.Observer;
import com.torsazo.health.common.data.flow.StatefulFlow;
import com.torsazo.health.common.data.pojo.DataType;

import app.hds.provider.BaseProvider;
import app.hds.provider.SamplingConfig;

public class HeartRateProvider extends BaseProvider {
    private final HeartRateFilteredSensor normalSensor;
    private HeartRateSensor wakeupSensor;
    private HeartRateSensor nonWakeupSensor;
    private HeartRateServiceProvider serviceProvider;
    private StatefulFlow<HeartRateSample> activeSource;

    private final Observer<HeartRateSample> sampleListener = new Observer<HeartRateSample>() {
        @Override
        public void onData(Observable<HeartRateSample> source, HeartRateSample sample) {
            emitSample(sample);
        }
    };

    public HeartRateProvider(Context context) {
        super(DataType.HeartRate);

        this.normalSensor = new HeartRateFilteredSensor(context);

        // Either both raw sensors exist or only the service provider does, so the fallback branch
        // in startSampling never meets a null serviceProvider.
        if (HeartRateSensor.isSupported(context)) {
            this.wakeupSensor = new HeartRateSensor(context, true);
            this.nonWakeupSensor = new HeartRateSensor(context, false);
        } else {
            this.serviceProvider = new HeartRateServiceProvider(context);
        }
    }

    @Override
    protected void startSampling(SamplingConfig config) {
        // Throws if already started, so a restart must go through stopSampling first.
        Checks.checkState(activeSource == null, "Provider already started");
        LogUtil.debug("hds.hr.provider", "onStarting: %s", config);

        // The test is strictly greater than: a period of 60,000 ms uses the filtered sensor, while
        // 600,000 ms with wakeup false and no raw sensors uses the service provider.
        if (config.sampling > DateUtils.MINUTE_IN_MILLIS) {
            if (config.wakeup && wakeupSensor != null) {
                LogUtil.debug("hds.hr.provider", "start wakeup HRM sensor");
                wakeupSensor.setParams(config);
                activeSource = wakeupSensor;
            } else if (!config.wakeup && nonWakeupSensor != null) {
                LogUtil.debug("hds.hr.provider", "start non-wakeup HRM sensor");
                nonWakeupSensor.setParams(config);
                activeSource = nonWakeupSensor;
            } else {
                LogUtil.debug("hds.hr.provider", "start service provider");
                serviceProvider.setConfig(config);
                activeSource = serviceProvider;
            }
        } else {
            LogUtil.debug("hds.hr.provider", "start normal HR sensor");
            normalSensor.setConfig(config);
            activeSource = normalSensor;
        }

        // The observer is attached before the source is started, so the first samples reach
        // emitSample.
        activeSource.addObserver(sampleListener);
        activeSource.prepare();
        activeSource.resume();

        activeSource.advance(SystemClock.elapsedRealtime(), System.currentTimeMillis());
    }

    @Override
    protected void onFlush() {
        // Only the filtered sensor and the service provider respond to a flush; for the raw
        // sensors it does nothing. For the service provider, activate asks the bound service to
        // restart its test cycle.
        if (activeSource == normalSensor) {
            normalSensor.flushSensor();
        } else if (activeSource == serviceProvider) {
            serviceProvider.activate();
        }
    }

    @Override
    protected void stopSampling() {
        Checks.checkState(activeSource != null, "Provider not started");
        LogUtil.debug("hds.hr.provider", "Stopping heart rate provider");

        activeSource.stop();
        activeSource.removeObserver(sampleListener);
        // Clearing activeSource lets the state check in the next startSampling pass.
        activeSource = null;
    }

    @Override
    protected void restartWith(SamplingConfig newParams) {
        super.restartWith(newParams);
    }

    private void emitSample(HeartRateSample sample) {
        DataPoint dp = new DataPoint(DataType.HeartRate, sample.timestamp);
        dp.setValues(new float[] { sample.value });

        emit(dp);
    }
}
