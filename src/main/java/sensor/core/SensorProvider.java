/*
 * Wraps one Android sensor as a data flow: lifecycle callbacks from the flow base class decide
 * whether the listener is registered, and sensor events are timestamped, filtered by type and
 * routed to subclass hooks. shouldCapture records the requested state, while capturing records
 * whether the listener is actually registered, so repeated start and stop calls never register
 * twice. A main-thread handler defers stopping after an auto-pause. Event timestamps are used only
 * when the process-wide standard-API flag is set; otherwise arrival time is used.
 */
package sensor.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener2;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import health.util.DebugConfig;
import health.util.SensorHelper;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.flow.BasicDataFlow;
import com.torsazo.health.common.data.flow.ProviderState;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SensorProvider<Data> extends BasicDataFlow<Data> implements SensorEventListener2 {

    /**
     * Grace period of 600,000 ms that an auto-paused provider keeps capturing, once data has
     * arrived.
     */
    private static final long WAIT_EVENT_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(10);
    /**
     * Static, so one value governs every provider: it sets the report latency at registration and
     * decides which clock dispatchEvent trusts.
     */
    protected static boolean useStandardSensorApi = false;
    /**
     * Either the requested type or, when built from a Sensor object, that sensor's type or -1 for
     * null; dispatchEvent drops events of any other type.
     */
    private final int sensorType;
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final String sensorName;
    private final Handler handler;
    /**
     * Time of the last event passed to onBatchedData; it is reset to 0 on each start, so the first
     * event is measured against zero.
     */
    private long lastEventTimestamp;
    /**
     * Kept so that a flush delivering no new event can replay the previous reading.
     */
    private SensorEvent lastEvent;
    /**
     * Requested state, set by start or resume and cleared by pause or stop; onPrepare restarts
     * capture only when it is true.
     */
    private boolean shouldCapture = false;
    private boolean capturing = false;
    /**
     * Set once an event reaches onBatchedData; scheduleStop delays stopping only when it is true.
     */
    private boolean receivedData = false;
    /**
     * Set by flushSensor and cleared by every dispatched event, so onFlushCompleted replays only
     * if no event arrived during the flush.
     */
    private boolean flushPending = false;
    /**
     * Held as one instance so removeCallbacks can cancel a pending delayed stop.
     */
    private final Runnable stopCallback = () -> stopCapture();

    public SensorProvider(Context context, int sensorType, String sensorName) {
        this(context, sensorType, sensorName, true);
    }

    public SensorProvider(Context context, Sensor sensor, String sensorName) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensor = sensor;
        this.sensorType = sensor == null ? -1 : sensor.getType();
        this.sensorName = sensorName;
        // logCreation reads the sensor field, so it must run after the assignment above.
        logCreation(context, sensorName);
        this.handler = new Handler(Looper.getMainLooper());
    }

    public SensorProvider(Context context, int sensorType, String sensorName, boolean useDefault) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensor = SensorHelper.getSensorOrDefault(sensorManager, sensorType, useDefault);
        // Keeps the requested type even when no sensor was found, unlike the Sensor constructor,
        // which uses -1.
        this.sensorType = sensorType;
        this.sensorName = sensorName;
        logCreation(context, sensorName);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Report latency is fixed at registration, so a running provider keeps its old latency until
     * restarted, while timestamps switch on the next event.
     */
    public static void setUseStandardSensorApi(boolean use) {
        SensorProvider.useStandardSensorApi = use;
        LogUtil.debug(getLogTag(), "Use standard sensor API? %s", Boolean.valueOf(use));
    }

    protected static String getLogTag() {
        return DebugConfig.tagPrefix + "data.sensor";
    }

    public static boolean getUseStandardSensorApi() {
        return useStandardSensorApi;
    }

    @Override
    protected void onAutoPause() {
        scheduleStop();
    }

    @Override
    protected void onPause() {
        this.shouldCapture = false;
        stopCapture();
    }

    @Override
    protected void onPrepare() {
        if (this.shouldCapture) {
            startCapture();
        }
    }

    @Override
    protected void onStart() {
        this.shouldCapture = true;
        startCapture();
    }

    @Override
    protected void onResume() {
        this.shouldCapture = true;
        startCapture();
    }

    @Override
    protected void onStop() {
        this.shouldCapture = false;
        stopCapture();
    }

    @Override
    public void onAccuracyChanged(Sensor changedSensor, int accuracy) {
        LogUtil.debug(getLogTag(), "onAccuracyChanged to %d, sensor %s (%s)", Integer.valueOf(accuracy), this.sensorName, changedSensor);
    }

    @Override
    public void onFlushCompleted(Sensor flushedSensor) {
        boolean shouldFlush = this.flushPending && this.lastEvent != null && shouldReport();
        LogUtil.debug(getLogTag(), "onFlushCompleted for %s, should report? %s", this.sensorName, Boolean.valueOf(shouldFlush));
        if (shouldFlush) {
            this.lastEvent.timestamp = SystemClock.elapsedRealtimeNanos();
            dispatchEvent(this.lastEvent, false);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        dispatchEvent(event, true);
    }

    /**
     * Cancelling the pending stop first lets a restart during the grace period keep the existing
     * registration; onSensorAttached runs on every call, even when already capturing or with no
     * sensor.
     */
    private void startCapture() {
        this.handler.removeCallbacks(this.stopCallback);
        if (this.sensor != null && !capturing) {
            this.lastEventTimestamp = 0L;
            this.receivedData = false;
            LogUtil.debug(getLogTag(), "start capture sensor %s: %s", sensorName, sensor);
            // The sampling period is in microseconds; report latency is 10 s with the standard
            // API, or 0 otherwise, so events are delivered without batching.
            sensorManager.registerListener(this, sensor, getSamplingPeriod(), useStandardSensorApi ? getMaxReportLatency() : 0);
            capturing = true;
        }
        onSensorAttached(this.sensor);
    }

    private void stopCapture() {
        this.handler.removeCallbacks(this.stopCallback);
        if (this.sensor != null && capturing) {
            LogUtil.debug(getLogTag(), "stop capture sensor %s: %s", sensorName, sensor);
            // Removes this listener from every sensor it is registered with; registration here
            // only ever uses the one sensor.
            sensorManager.unregisterListener(this);
            capturing = false;
            // Cleared so that an auto-pause before fresh data arrives stops capture at once.
            receivedData = false;
        }
        // Called on every stop request, even when nothing was registered.
        onSensorDetached(this.sensor);
    }

    /**
     * Receives events that arrive within one sampling period of the last batched event.
     */
    protected void onData(long timestamp, int accuracy, float[] values) {
    }

    /**
     * Receives throttled events with the previous batched timestamp, which is 0 for the first
     * event after a start.
     */
    protected void onBatchedData(long timestamp, long prevTimestamp, int accuracy, float[] values) {
    }

    protected int getSamplingPeriod() {
        // In microseconds, 5 s while paused and 1 s otherwise; registration reads it once, but
        // shouldSkipEvent reads it for every event, so a pause changes throttling before any
        // re-registration.
        return isPaused() ? 5000000 : 1000000;
    }

    protected int getMaxReportLatency() {
        // Ten seconds in microseconds, used only when the standard sensor API flag is set.
        return 10000000;
    }

    protected void processData(long timestamp, int accuracy, float[] values) {
        // Events are ignored unless the flow is Running.
        if (getState() == ProviderState.Running) {
            if (shouldSkipEvent(timestamp)) {
                onData(timestamp, accuracy, values);
            } else {
                onBatchedData(timestamp, this.lastEventTimestamp, accuracy, values);
                this.lastEventTimestamp = timestamp;
                this.receivedData = true;
            }
        }
    }

    protected void onSensorAttached(Sensor attachedSensor) {
    }

    protected void onSensorDetached(Sensor detachedSensor) {
    }

    protected boolean shouldReport() {
        return true;
    }

    public int getSensorType() {
        return this.sensorType;
    }

    public boolean hasSensor() {
        return this.sensor != null;
    }

    private void scheduleStop() {
        // With capture not requested or no data yet there is nothing to wait for, so capture stops
        // now; otherwise any earlier timer is replaced by a fresh 10-minute one.
        if (!this.shouldCapture || !this.receivedData) {
            stopCapture();
            return;
        }
        this.handler.removeCallbacks(this.stopCallback);
        this.handler.postDelayed(this.stopCallback, WAIT_EVENT_TIMEOUT_MS);
    }

    public void flushSensor() {
        // SensorManager.flush answers through onFlushCompleted; with no sensor nothing is flushed
        // and flushPending is left unchanged.
        if (this.sensor != null) {
            this.flushPending = true;
            this.sensorManager.flush(this);
        }
    }

    private void logCreation(Context context, String name) {
        // A null sensor is logged as an error; a valid one is logged with its FIFO capacity and
        // wake-up type.
        if (sensor == null) {
            LogUtil.error(getLogTag(), "created with invalid sensor %s", name);
        } else {
            LogUtil.info(getLogTag(), "created sensor %s: %s | FIFO (max,reserved) = (%d, %d) events | %s", name, sensor, sensor.getFifoMaxEventCount(), sensor.getFifoReservedEventCount(), sensor.isWakeUpSensor() ? "wakeUp" : "non-wakeUp");
        }
    }

    protected boolean shouldSkipEvent(long timestamp) {
        // Divides the microsecond period by 1000 to compare in milliseconds: with 1,000,000 µs, a
        // last time of 5000 and a new time of 5600 differ by 600, which is below 1000, so the
        // event goes to onData.
        return timestamp - this.lastEventTimestamp < ((long) (getSamplingPeriod() / 1000));
    }

    private void dispatchEvent(SensorEvent event, boolean log) {
        // Events from any other sensor type are dropped.
        if (event.sensor.getType() == this.sensorType) {
            long timestamp;
            long eventTime;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (useStandardSensorApi) {
                // SensorEvent timestamps are in nanoseconds, so dividing by 1,000,000 gives
                // milliseconds that can be compared with elapsedRealtime.
                timestamp = event.timestamp / 1000000;
            } else {
                // Without the standard API the event's own time is ignored, and arrival time is
                // used.
                timestamp = elapsedRealtime;
            }
            // Fall back to the current elapsed time if the event time is more than an hour off.
            if (useStandardSensorApi && Math.abs(elapsedRealtime - timestamp) > TimeUnit.HOURS.toMillis(1L)) {
                eventTime = elapsedRealtime;
            } else {
                eventTime = timestamp;
            }
            long adjustedTime = elapsed(eventTime);
            if (log) {
                LogUtil.debug(getLogTag(), "onSensorChanged %s at %d: [%d] values %s", this.sensorName, Long.valueOf(adjustedTime), Integer.valueOf(event.accuracy), Arrays.toString(event.values));
            }
            // Any dispatched event, live or replayed, ends the pending flush.
            this.flushPending = false;
            this.lastEvent = event;
            processData(adjustedTime, event.accuracy, event.values);
        }
    }
}
