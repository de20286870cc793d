package com.torsazo.ticwear.heartrate.log;

import android.annotation.SuppressLint;
import android.content.Context;

import lib.wear.logging.LogManager;
import lib.wear.logging.Logs.LogSession;
import lib.wear.logging.writer.LogWriter;

/**
 * Log tracker for heart rate app.
 */
public class HeartRateLogTracker {
    /**
     * Only the application context reaches the constructor (see init), so this static field does
     * not hold an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile HeartRateLogTracker instance;

    private final LogSession logSession;
    private LogManager logger;
    private LogWriter logWriter;

    private HeartRateLogTracker(Context context) {
        logger = LogManager.getInstance(context);
        logSession = LogSession.create(logger, "heartrate", "watch");
        logWriter = new LogWriter(logSession);
    }

    /**
     * Must run exactly once at startup; a second call throws instead of replacing the instance.
     */
    public static HeartRateLogTracker init(Context context) {
        if (instance != null) {
            throw new IllegalStateException("HeartRateLogTracker is already initialized.");
        }

        instance = new HeartRateLogTracker(context.getApplicationContext());
        return instance;
    }

    /**
     * Throws until init has run.
     */
    public static HeartRateLogTracker get() {
        if (instance == null) {
            throw new IllegalStateException(
                    "HeartRateLogTracker is not initialized, "
                            + "call init when application start.");
        }

        return instance;
    }

    public LogSession getLogSession() {
        return logSession;
    }

    public LogWriter getLogWriter() {
        return logWriter;
    }
}
