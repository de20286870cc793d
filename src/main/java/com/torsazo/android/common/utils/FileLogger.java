/*
 * Serves as a LogUtil output that appends each line to a per-day file in dir. The file is opened
 * for append on every call and closed right after, and synchronization keeps concurrent lines from
 * interleaving.
 */
package com.torsazo.android.common.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines to one file a day, {@code <dir>/<name>-<yyyyMMdd><suffix>.log}.
 */
public class FileLogger implements LogUtil.LoggerWrapper {
    /**
     * Indexed by priority: Log.VERBOSE (2) gives 'V' and so on up to Log.ASSERT (7), which gives
     * 'A'. Any other value maps to '?'.
     */
    private static final String LEVELS = "??VDIWEA";

    private final File dir;
    private final String name;
    private final String suffix;

    public FileLogger(String dir, String name, String suffix) {
        this.dir = new File(dir);
        this.name = name;
        this.suffix = suffix == null ? "" : suffix;
    }

    @Override
    public synchronized void println(int priority, String tag, String message) {
        // One timestamp serves both the file's day and the line's time, so a line logged around
        // midnight lands in the file of its own date.
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        // If the directory is missing and cannot be created, the line is dropped without any
        // report.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // For example, name "app" with suffix "-bg" gives app-<yyyyMMdd>-bg.log.
        File file = new File(dir, name + "-" + day + suffix + ".log");
        char level = priority >= 0 && priority < LEVELS.length() ? LEVELS.charAt(priority) : '?';
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + ' '
                    + level + '/' + tag + ": " + message + '\n');
        } catch (IOException e) {
            // The error is written to logcat directly rather than through LogUtil, which would
            // call this logger again.
            Log.w("FileLogger", "Cannot write " + file + ": " + e);
        }
    }
}
