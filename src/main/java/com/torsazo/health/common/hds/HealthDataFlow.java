/*
 * Turns the points delivered for one DataType into a StatefulFlow of converted values, and starts
 * or stops the service subscription from the flow's lifecycle callbacks. startCapture registers
 * this flow for client state changes and connects if the client is not connected. When
 * onStateChanged reports the connected state, the request goes out with the subclass's sampling
 * rate, latency and wake-up setting. stopCapture cancels the request and disconnects. The resumed,
 * capturing and hasData flags decide whether an auto-pause stops capture at once or after a grace
 * period.
 */
package com.torsazo.health.common.hds;

import android.content.Context;
import android.os.Handler;

import health.util.DebugConfig;
import com.torsazo.android.common.service.StateListener;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.flow.StatefulFlow;
import com.torsazo.health.common.data.pojo.DataType;

public abstract class HealthDataFlow<TData> extends StatefulFlow<TData>
        implements StateListener, DataPointCallback {
    private final DataType dataType;
    private final HealthDataClient client;
    private final Handler handler;
    /**
     * A single Runnable instance is kept so that removeCallbacks can cancel a pending delayed
     * stop.
     */
    private final Runnable delayedStop = this::stopCapture;

    private boolean resumed = false;
    private boolean capturing = false;
    private boolean hasData = false;

    protected static String getLogTag() {
        return DebugConfig.tagPrefix + "hds.provider";
    }

    public HealthDataFlow(Context context, DataType dataType) {
        this.dataType = dataType;
        handler = new Handler();
        client = new HealthDataClient(context);
    }

    private void startCapture() {
        // Any pending delayed stop is cancelled first, so a restart within the grace period keeps
        // the running subscription.
        handler.removeCallbacks(delayedStop);
        if (!capturing) {
            // hasData is cleared so that the delayed stop applies only after a point has arrived
            // during this capture.
            hasData = false;
            LogUtil.debug(getLogTag(), "[%s]: start capture data", dataType);
            client.addListener(this);
            // state 1: not connected yet, so bind to the service now
            if (client.getState() == 1) {
                client.connect();
            }
            capturing = true;
        }
    }

    private void stopCapture() {
        handler.removeCallbacks(delayedStop);
        if (capturing) {
            LogUtil.debug(getLogTag(), "[%s]: stop capture data", dataType);
            client.removeListener(this);
            // cancelRequest removes this flow's relay and sends the cancel message, and disconnect
            // runs after it so the message can still reach the service.
            client.cancelRequest(dataType, this);
            client.disconnect();
            capturing = false;
            hasData = false;
        }
    }

    private void scheduleStop() {
        // While the flow is resumed and data has been seen, capture stays on for 10 * 60 * 1000 =
        // 600000 ms, which is ten minutes, before delayedStop runs; otherwise capture stops at
        // once.
        if (resumed && hasData) {
            handler.removeCallbacks(delayedStop);
            handler.postDelayed(delayedStop, 10 * 60 * 1000L);
        } else {
            stopCapture();
        }
    }

    @Override
    public void onStateChanged(int state) {
        // 3: service connected, 1: service disconnected
        if (state == 3) {
            int samplingRate = getSamplingRate();
            int latency = getLatency();
            boolean wakeUp = shouldWakeUp();
            LogUtil.debug(
                    getLogTag(),
                    "[%s]: service connected, request with sampling: %d, latency: %d, wakeup: %s",
                    dataType, samplingRate, latency, wakeUp
            );
            // This flow is both the state listener and the DataPointCallback, so the points for
            // this request come back through onDataPoint below.
            client.requestData(dataType, samplingRate, latency, wakeUp, this);
        } else if (state == 1) {
            LogUtil.debug(getLogTag(), "[%s]: service disconnected, clear request", dataType);
            // The relay is dropped on disconnect, and the next connect sends a new request that
            // creates a fresh relay.
            client.cancelRequest(dataType, this);
        }
    }

    @Override
    protected void onAutoPause() {
        scheduleStop();
    }

    @Override
    protected void onPause() {
        resumed = false;
        stopCapture();
    }

    @Override
    protected void onPrepare() {
        // Capture starts here only when the flow has already been started or resumed.
        if (resumed) {
            startCapture();
        }
    }

    @Override
    protected void onStart() {
        resumed = true;
        startCapture();
    }

    @Override
    protected void onResume() {
        resumed = true;
        startCapture();
    }

    @Override
    protected void onStop() {
        resumed = false;
        stopCapture();
    }

    @Override
    public void onDataPoint(HealthDataPoint point) {
        // Points of any other type are ignored.
        if (point.dataType == dataType) {
            DataPoint record = point.toRecord();
            LogUtil.debug(getLogTag(), "[%s]: onDataPoint %s", dataType, record);
            dispatch(convert(record));

            // hasData is set after the dispatch so that scheduleStop can choose the delayed stop.
            hasData = true;
        }
    }

    protected abstract TData convert(DataPoint point);

    /**
     * The value -1 is passed into the request unchanged, and subclasses override these three
     * methods to set the sampling rate, the latency and the wake-up setting.
     */
    protected int getSamplingRate() {
        return -1;
    }

    protected int getLatency() {
        return -1;
    }

    protected boolean shouldWakeUp() {
        return false;
    }
}
