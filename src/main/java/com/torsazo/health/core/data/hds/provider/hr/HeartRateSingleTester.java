/*
 * Takes one heart-rate reading per test from a filtered sensor configured with sampling 3000 and
 * latency 15000. startTest starts the sensor and stamps the start time. Each sample is filed as
 * early or valid by how long after the first sample it arrives. The service then polls shouldStop,
 * which either gives up or posts publishResult. publishResult averages the valid values, or the
 * later half of the early ones, publishes one sample on resultSink and empties both lists; reset
 * stops the sensor. Device checks in buildParams tune the timings.
 */
package com.torsazo.health.core.data.hds.provider.hr;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.android.common.utils.MainHandler;
import com.torsazo.health.common.data.flow.DataSubscription;
import com.torsazo.health.common.data.flow.ProviderState;
import com.torsazo.wear.util.WearDevices;

import health.util.SampleStatistics;
import lib.wear.health.common.subscription.BasicChannel;
import lib.wear.health.common.subscription.Channel;
import lib.wear.health.common.subscription.Subscription;
import app.hds.provider.SamplingConfig;
import lib.wear.system.device.model.DeviceModels;

import java.util.ArrayList;
import java.util.List;

/**
 * This is used to test sensor and get one point heart rate data.
 */
class HeartRateSingleTester {
    /**
     * Carries the single output of a test; the service subscribes both its client and its own stop
     * handler to it.
     */
    private final Channel<HeartRateSample> resultSink = new BasicChannel<>();
    /**
     * Values arriving within unreliableValueTime of the first sample go to earlyValues and later
     * ones to validValues. Both lists are emptied by startTest, reset and a successful publish.
     */
    private final List<Float> earlyValues = new ArrayList<>();
    private final List<Float> validValues = new ArrayList<>();
    // time when this tester be called to start test
    private long startTime = 0;
    // timestamp of the first HR value received in this test
    private long firstValueTime = 0;
    /**
     * Elapsed-realtime moment at which the first sample arrived. It is read only while
     * firstValueTime is non-zero, so it is never reset.
     */
    private long firstValueElapsed = 0;
    private final TesterParams params;
    private final HeartRateFilteredSensor sensor;
    private final Subscription request;
    /**
     * Held in a field so that publishResult can remove a pending post of itself.
     */
    private final Runnable publishTask = this::publishResult;

    HeartRateSingleTester(Context context) {
        this.sensor = new HeartRateFilteredSensor(context);

        SamplingConfig.Builder samplingConfig = new SamplingConfig.Builder();
        samplingConfig.setSampling(3000);
        samplingConfig.setLatency(15000);

        sensor.setConfig(samplingConfig.build());
        // This subscription lasts as long as the tester, across tests, and is cleared only by
        // cancelRequest.
        this.request = DataSubscription.subscribe(sensor, sample -> onHeartRateSample(sample));
        this.params = buildParams();

        LogUtil.debug("hds.hr.single", "tester params: %s", this.params);
    }

    private TesterParams buildParams() {
        // Quick-wake devices get a longer wake lock and check delay. Slow-HRM devices wait longer
        // for the first value, treat the first 20 s as unreliable and force a result 30 s after
        // the first value. One device name only extends the first-value timeout.
        if (DeviceModels.isQuickWakeModel() || DeviceModels.isQuickWakePlatform()) {
            TesterParams params = new TesterParams();
            params.setCheckWakeLockTime(400);
            params.setCheckDelayTime(300);
            return params;
        } else if (DeviceModels.isSlowHrmModel() || WearDevices.isSlowHrmDevice()) {
            TesterParams params = new TesterParams();
            params.setFirstValueTimeout(60000);
            params.setUnreliableValueTime(20000);
            params.setMaxValueTime(30000);
            return params;
        } else {
            if (Build.DEVICE.equals("darter")) {
                TesterParams params = new TesterParams();
                params.setFirstValueTimeout(60000);
                return params;
            }

            return new TesterParams();
        }
    }

    /**
     * Whether the test process should end.
     */
    boolean shouldStop() {
        final long now = SystemClock.elapsedRealtime();
        // With the defaults, a test started at elapsed 0 that has no sample by 45,000 fails here,
        // and the service pauses.
        if (firstValueTime == 0 && now - startTime >= params.firstValueTimeout) {
            LogUtil.error("hds.hr.single", "Single test Failed.");
            return true;
        }

        // Success does not stop the test directly: publishing is posted, and returning false keeps
        // the check alarm going in the meantime.
        if (!validValues.isEmpty()) {
            LogUtil.debug("hds.hr.single", "Single test Success, ready to publish result (data size=%d).", validValues.size());
            MainHandler.get().post(publishTask);
        } else if (firstValueTime > 0 && now - firstValueElapsed >= params.maxValueTime) {
            if (earlyValues.isEmpty()) {
                LogUtil.error("hds.hr.single", "No early points? Should never happen!");
                return true;
            }

            LogUtil.debug("hds.hr.single", "Force to stop HRM with early points");

            MainHandler.get().post(publishTask);
        }

        return false;
    }

    void cancelRequest() {
        this.request.clear();
    }

    Channel<HeartRateSample> getResultSink() {
        return resultSink;
    }

    TesterParams getParams() {
        return params;
    }

    boolean isSensorRunning() {
        return sensor.hasSensor();
    }

    boolean publishResult() {
        // Removing the pending post keeps a queued run from repeating the publish after a direct
        // call from the service's Doze handling.
        MainHandler.get().removeCallbacks(publishTask);

        List<Float> values;
        if (!validValues.isEmpty()) {
            values = validValues;
        } else {
            // false means there is nothing to publish; the service then pauses sampling itself.
            if (earlyValues.isEmpty()) {
                return false;
            }

            final int size = earlyValues.size();

            // Use the later half of the early values if there are many
            values = size > 1 ? earlyValues.subList((size + 1) / 2, size) : earlyValues;
        }

        final long timeUsed = SystemClock.elapsedRealtime() - startTime;
        final SampleStatistics statistics = new SampleStatistics(values);
        final float value = (float) statistics.mean();

        LogUtil.debug("hds.hr.single",
                "publish result, early: %s, valid: %s, value: %s, timeUsed: %s",
                earlyValues, validValues, value, timeUsed);

        // The sample is stamped with wall-clock time rather than the sensor timestamp.
        resultSink.publish(new HeartRateSample(System.currentTimeMillis(), value));

        // The clearing must come after the mean, because values may be a subList view of
        // earlyValues.
        earlyValues.clear();
        validValues.clear();

        return true;
    }

    boolean startTest() {
        // A running sensor means a test is in progress; returning false tells the service not to
        // arm another check alarm.
        if (sensor.getState() == ProviderState.Running) {
            LogUtil.debug("hds.hr.single", "Test is already started");
            return false;
        }

        startTime = SystemClock.elapsedRealtime();
        earlyValues.clear();
        validValues.clear();
        firstValueTime = 0;

        sensor.prepare();
        sensor.resume();
        sensor.advance(SystemClock.elapsedRealtime(), 0);

        return true;
    }

    void reset() {
        earlyValues.clear();
        validValues.clear();
        startTime = 0;
        firstValueTime = 0;

        sensor.stop();
    }

    private void onHeartRateSample(HeartRateSample sample) {
        final long timestamp = sample.timestamp;

        // The first sample with a positive timestamp sets the reference for the early and valid
        // split.
        if (firstValueTime == 0 && timestamp > 0) {
            firstValueTime = timestamp;
            firstValueElapsed = SystemClock.elapsedRealtime();
            LogUtil.warn("hds.hr.single", "Got first heart rate after %.1fs", timestamp / 1000f);
        }

        // With the default 5000, if the first sample is at T, one at T+3000 is early and one at
        // T+6000 is valid. A zero-timestamp sample that arrives before any positive one is filed
        // as early.
        if (timestamp - firstValueTime < params.unreliableValueTime) {
            earlyValues.add(sample.value);
        } else {
            validValues.add(sample.value);
        }
    }

    /**
     * Timing values in milliseconds. The service reads the alarm interval, wake lock time and
     * check delay; shouldStop and onHeartRateSample read the rest.
     */
    public class TesterParams {
        /**
         * Gap between the check alarms armed by the service.
         */
        long checkAlarmInterval = 15000;
        /**
         * How long the processor is kept awake for a check.
         */
        long checkWakeLockTime = 200;
        /**
         * The delay before the test status is checked.
         */
        long checkDelayTime = 100;
        /**
         * Time from startTest with no sample, after which shouldStop reports failure.
         */
        long firstValueTimeout = 45000;
        /**
         * Values within this time after the first value are kept as early, unreliable values.
         */
        long unreliableValueTime = 5000;
        /**
         * Time after the first sample, measured in elapsed realtime, after which the early values
         * are published if no valid ones exist.
         */
        long maxValueTime = 15000;

        TesterParams setCheckDelayTime(long checkDelayTime) {
            this.checkDelayTime = checkDelayTime;
            return this;
        }

        TesterParams setCheckWakeLockTime(long checkWakeLockTime) {
            this.checkWakeLockTime = checkWakeLockTime;
            return this;
        }

        TesterParams setFirstValueTimeout(long firstValueTimeout) {
            this.firstValueTimeout = firstValueTimeout;
            return this;
        }

        TesterParams setMaxValueTime(long maxValueTime) {
            this.maxValueTime = maxValueTime;
            return this;
        }

        TesterParams setUnreliableValueTime(long unreliableValueTime) {
            this.unreliableValueTime = unreliableValueTime;
            return this;
        }

        @Override
        public String toString() {
            return "TesterParams[" +
                    "checkAlarmInterval=" + checkAlarmInterval +
                    ", checkWakeLockTime=" + checkWakeLockTime +
                    ", checkDelayTime=" + checkDelayTime +
                    ", firstValueTimeout=" + firstValueTimeout +
                    ", unreliableValueTime=" + unreliableValueTime +
                    ", maxValueTime=" + maxValueTime +
                    ']';
        }
    }
}
