/*
 * Process-wide holder of one EventTracker and one PageTracker for the heart-rate app. init must be
 * called once before any get call; a second init, or a get before init, throws
 * IllegalStateException.
 */
package com.torsazo.ticwear.heartrate.log;

import android.annotation.SuppressLint;
import android.content.Context;

import support.core.analytics.EventTracker;
import support.core.analytics.page.PageTracker;

/**
 * Log tracker for heart rate app.
 */
public class HeartRateLogTracker {
    @SuppressLint("StaticFieldLeak")
    private static volatile HeartRateLogTracker instance;

    /**
     * Both trackers are created once with the instance, so every caller of the getters receives
     * the same two objects.
     */
    private final EventTracker logSession;
    private PageTracker logWriter;

    private HeartRateLogTracker(Context context) {
        logSession = new EventTracker();
        logWriter = new PageTracker();
    }

    public static HeartRateLogTracker init(Context context) {
        if (instance != null) {
            throw new IllegalStateException("HeartRateLogTracker is already initialized.");
        }

        instance = new HeartRateLogTracker(context.getApplicationContext());
        return instance;
    }

    public static HeartRateLogTracker get() {
        if (instance == null) {
            throw new IllegalStateException(
                    "HeartRateLogTracker is not initialized, "
                            + "call init when application start.");
        }

        return instance;
    }

    public EventTracker getLogSession() {
        return logSession;
    }

    public PageTracker getLogWriter() {
        return logWriter;
    }
}
