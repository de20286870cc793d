/*
 * Buffers samples as data points and writes them to the DataStore in batches, at most once per
 * VOLATILE_PERIOD. onData converts a sample through toPoint, and addPoint queues it and debounces
 * a scheduleTask by DELAY_PERIOD. A batch pending for a full period is scheduled at once.
 * scheduleFlush saves now if the last save is old enough, or else posts flushTask for the rest of
 * the window. The Handler is bound to the constructing thread's Looper, so both tasks run on that
 * thread.
 */
package app.health.tracker;

import android.os.Handler;
import android.os.SystemClock;

import com.torsazo.health.common.data.db.DataStore;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.flow.Observer;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.core.data.pojo.sample.CalorieSample;
import com.torsazo.health.core.data.pojo.sample.DistanceSample;
import com.torsazo.health.core.data.pojo.sample.Sample;
import com.torsazo.health.core.data.pojo.sample.StepSample;

import health.util.DebugConfig;

import java.util.ArrayList;
import java.util.List;

public class HealthDataBuffer implements Observer<Sample> {

    private static final String LOG_TAG = "health.data.tracker";

    /**
     * Milliseconds between saves, which is also how long a batch may keep being debounced before
     * it is forced out.
     */
    private static final long VOLATILE_PERIOD = 6000;
    private static final long DELAY_PERIOD = 200;

    private final DataStore store;
    private final String tag;

    private final List<DataPoint> pending;

    private final Handler handler;
    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            flushIfDue();
        }
    };
    private final Runnable scheduleTask = new Runnable() {
        @Override
        public void run() {
            scheduleFlush();
        }
    };

    /**
     * 0 means no batch is open, and scheduleFlush resets it to 0 so the next point starts a new
     * batch.
     */
    private long firstPendingTime = 0;
    /**
     * A value of 0, as set by requestFlush, makes the next flushIfDue check pass.
     */
    private long lastSaveTime = 0;

    public HealthDataBuffer(DataStore store, String tag) {
        this.pending = new ArrayList<>();
        this.store = store;
        this.tag = tag;
        handler = new Handler();
    }

    private void scheduleFlush() {
        firstPendingTime = 0;
        handler.removeCallbacks(flushTask);
        if (!flushIfDue()) {
            // Waits for the rest of the window, for example 4000 ms when the last save was 2000 ms
            // ago.
            long wait = VOLATILE_PERIOD - (SystemClock.elapsedRealtime() - lastSaveTime);
            handler.postDelayed(flushTask, wait);
        }
    }

    private boolean flushIfDue() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastSaveTime >= VOLATILE_PERIOD) {
            flush();
            // The window restarts even when nothing was pending.
            lastSaveTime = now;
            return true;
        }
        return false;
    }

    private void flush() {
        if (!pending.isEmpty()) {
            LogUtil.debug(LOG_TAG, "[%s] Health data updated, save to database.", tag);
            for (DataPoint point : pending) {
                store.save(point);
            }
            pending.clear();
        }
    }

    public void addPoint(DataPoint point) {
        if (point == null) {
            return;
        }

        if (!isValid(point)) {
            LogUtil.warn(LOG_TAG,
                    "Data point's time range is invalid: %s", point);
            return;
        }

        pending.add(point);

        long now = SystemClock.elapsedRealtime();

        // Flush immediately when data collected longer enough.
        if (firstPendingTime != 0 && (now - firstPendingTime) >= VOLATILE_PERIOD) {
            handler.removeCallbacks(scheduleTask);
            scheduleFlush();
        } else {
            if (firstPendingTime == 0) {
                firstPendingTime = now;
            }

            // Schedule next flushing.
            handler.removeCallbacks(scheduleTask);
            // Each new point within 200 ms pushes the scheduling back, so a burst of points is
            // handled once.
            handler.postDelayed(scheduleTask, DELAY_PERIOD);
        }
    }

    @Override
    public void onData(Observable<Sample> channel, Sample sample) {
        if (DebugConfig.Logs.isVerbose()) {
            LogUtil.debug(LOG_TAG, "[%s] Got new health data to publish %s", tag, sample);
        }
        addPoint(toPoint(sample));
    }

    boolean isValid(DataPoint point) {
        return point.isValid();
    }

    /**
     * Only positive step, distance or calorie values produce a point. Anything else returns null,
     * which addPoint ignores.
     */
    private DataPoint toPoint(Sample sample) {
        DataPoint point = null;
        if (sample instanceof StepSample) {
            float steps = ((StepSample) sample).getSteps();
            if (steps > 0) {
                point = new DataPoint(DataType.DeltaStep, sample.startTime, sample.endTime);
                DataPoint.setValuesOf(point, new float[]{steps});
            }
        } else if (sample instanceof DistanceSample) {
            float distance = ((DistanceSample) sample).getDistance();
            if (distance > 0) {
                point = new DataPoint(DataType.DeltaDistance, sample.startTime, sample.endTime);
                DataPoint.setValuesOf(point, new float[]{distance});
            }
        } else if (sample instanceof CalorieSample) {
            float calorie = ((CalorieSample) sample).getCalorie();
            if (calorie > 0) {
                point = new DataPoint(DataType.DeltaCalorie, sample.startTime, sample.endTime);
                DataPoint.setValuesOf(point, new float[]{calorie});
            }
        }
        return point;
    }

    /**
     * Nothing is saved here, and the buffered points are written on the next scheduling pass after
     * a new point arrives.
     */
    public void requestFlush() {
        LogUtil.debug(LOG_TAG, "[%s] Request update database on next change.", tag);
        lastSaveTime = 0;
    }

    /**
     * Saves at once and restarts the save window, but leaves any posted tasks in place.
     */
    public void forceFlush() {
        LogUtil.debug(LOG_TAG, "[%s] Force update database.", tag);
        flush();
        lastSaveTime = SystemClock.elapsedRealtime();
    }
}
