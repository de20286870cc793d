package com.torsazo.android.common.async;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Runs tasks on an executor after a delay. {@link #schedule} and {@link #cancel} change the plan;
 * {@link #flush()} arms what is planned. A repeating scheduler runs each task again every
 * {@link #setTimeout timeout} milliseconds until it is cancelled.
 */
public class TaskScheduler {
    private final Executor executor;
    private final String name;
    private final Handler timer = new Handler(Looper.getMainLooper());
    private final Map<Runnable, Long> planned = new HashMap<>();
    private final Map<Runnable, Runnable> armed = new HashMap<>();
    private long timeout;
    private boolean repeating;

    public TaskScheduler(Executor executor, String name) {
        this.executor = executor;
        this.name = name;
    }

    public synchronized void setTimeout(long timeoutMillis) {
        this.timeout = timeoutMillis;
    }

    public synchronized void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    /** Plans the task to run delayMillis from now, replacing its earlier plan. */
    public synchronized void schedule(Runnable task, long delayMillis) {
        planned.put(task, SystemClock.uptimeMillis() + delayMillis);
    }

    /** Drops the task's plan and, if armed, stops it. */
    public synchronized void cancel(Runnable task) {
        planned.remove(task);
        Runnable trigger = armed.remove(task);
        if (trigger != null) {
            timer.removeCallbacks(trigger);
        }
    }

    /** Arms every planned task for its time. */
    public synchronized void flush() {
        for (Map.Entry<Runnable, Long> entry : planned.entrySet()) {
            arm(entry.getKey(), entry.getValue());
        }
        planned.clear();
    }

    private void arm(Runnable task, long atUptime) {
        Runnable previous = armed.get(task);
        if (previous != null) {
            timer.removeCallbacks(previous);
        }
        Runnable trigger = new Runnable() {
            @Override
            public void run() {
                synchronized (TaskScheduler.this) {
                    if (armed.get(task) != this) {
                        return;
                    }
                    armed.remove(task);
                    if (repeating && timeout > 0) {
                        arm(task, SystemClock.uptimeMillis() + timeout);
                    }
                }
                executor.execute(task);
            }
        };
        armed.put(task, trigger);
        timer.postAtTime(trigger, atUptime);
    }

    @Override
    public String toString() {
        return "TaskScheduler{" + name + "}";
    }
}
