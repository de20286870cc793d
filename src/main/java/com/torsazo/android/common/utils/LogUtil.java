/*
 * Every public method (the short level names, the long aliases, log and logFormatted) goes through
 * print. print drops verbose and debug lines unless debug logging is on, then formats the message.
 * It appends a stack trace when a cause is given or when the last argument is a Throwable. It
 * writes to logcat first, then to a snapshot of the wrappers. log and logFormatted both log at
 * debug level. The Throwable overload of error is chosen whenever the third argument is a
 * Throwable.
 */
package com.torsazo.android.common.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

/**
 * The one logger of the app. Messages are format strings with their arguments; each goes to
 * logcat and to every added {@link LoggerWrapper}. Debug and verbose lines are written only while
 * debug logging is enabled.
 */
public class LogUtil {
    /** A second output for log lines, such as {@link FileLogger}. */
    public interface LoggerWrapper {
        void println(int priority, String tag, String message);
    }

    /**
     * Guarded by the class lock, and copied by print so the wrappers run outside it.
     */
    private static final List<LoggerWrapper> wrappers = new ArrayList<>();
    /**
     * Volatile because print reads it on any thread without locking.
     */
    private static volatile boolean debugEnabled;

    protected LogUtil() {
    }

    public static synchronized void addLoggerWrapper(LoggerWrapper wrapper) {
        // Adding the same wrapper twice keeps one entry, so each line reaches it once.
        if (!wrappers.contains(wrapper)) {
            wrappers.add(wrapper);
        }
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void v(String tag, String format, Object... args) {
        print(Log.VERBOSE, tag, null, format, args);
    }

    public static void d(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, null, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        print(Log.INFO, tag, null, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        print(Log.WARN, tag, null, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        print(Log.ERROR, tag, null, format, args);
    }

    public static void verbose(String tag, String format, Object... args) {
        v(tag, format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        d(tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        i(tag, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        w(tag, format, args);
    }

    public static void error(String tag, String format, Object... args) {
        e(tag, format, args);
    }

    /** Logs an error with its cause; the arguments fill the format. */
    public static void error(String tag, String format, Throwable cause, Object... args) {
        print(Log.ERROR, tag, cause, format, args);
    }

    /** Logs at debug level. */
    public static void log(String tag, String format, Object... args) {
        d(tag, format, args);
    }

    public static void logFormatted(String tag, String format, Object... args) {
        d(tag, format, args);
    }

    private static void print(int priority, String tag, Throwable cause, String format,
            Object[] args) {
        // VERBOSE and DEBUG are the only levels below INFO, so they alone are gated; INFO and
        // above always print.
        if (priority < Log.INFO && !debugEnabled) {
            return;
        }
        String message = format(format, args);
        // For example, in w(tag, "failed %s", name, ex), the format consumes name and
        // String.format ignores the extra ex. ex is then taken as the cause and its stack trace is
        // appended.
        if (cause == null && args != null && args.length > 0
                && args[args.length - 1] instanceof Throwable) {
            cause = (Throwable) args[args.length - 1];
        }
        if (cause != null) {
            message = message + '\n' + Log.getStackTraceString(cause);
        }
        Log.println(priority, tag, message);
        List<LoggerWrapper> targets;
        // Copied under the lock so a concurrent add cannot disturb the loop and a slow wrapper
        // cannot block adders.
        synchronized (LogUtil.class) {
            targets = new ArrayList<>(wrappers);
        }
        for (LoggerWrapper wrapper : targets) {
            wrapper.println(priority, tag, message);
        }
    }

    private static String format(String format, Object[] args) {
        // A null format logs the text "null" instead of throwing.
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            // Without arguments the format is used as is, so a literal % in a plain message is
            // kept.
            return format;
        }
        try {
            return String.format(Locale.US, format, args);
        } catch (IllegalFormatException e) {
            // If the format does not match its arguments, the raw format is logged instead of
            // throwing.
            return format;
        }
    }
}
