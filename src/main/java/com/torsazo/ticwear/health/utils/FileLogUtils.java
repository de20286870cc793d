/*
 * Adds a file logger that writes under health/log on external storage to the shared LogUtil, turns
 * on debug output and logs the directory, so file logging starts only once init runs.
 */
package com.torsazo.ticwear.health.utils;

import android.os.Environment;

import com.torsazo.android.common.utils.FileLogger;
import com.torsazo.android.common.utils.LogUtil;

public class FileLogUtils extends LogUtil {

    private static String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/health/log";

    public static void init() {
        LogUtil.addLoggerWrapper(new FileLogger(logDir, "health", ""));
        LogUtil.setDebugEnabled(true);
        LogUtil.info("LogUtils", "Init with file logger to %s", logDir);
    }
}
