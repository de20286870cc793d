package health.util;

import android.util.Log;

import com.torsazo.android.common.utils.LogUtil;

/**
 * Debug settings of the process: the prefix of every log tag, and the debug flags and log levels.
 */
public final class DebugConfig {
    /** Put before every log tag; the application sets it at start. */
    public static String tagPrefix = "";

    private DebugConfig() {
    }

    /** Debug-only behaviour such as extra diagnostic logging of sensor values. */
    public static final class Flags {
        private static volatile boolean enabled;

        private Flags() {
        }

        public static boolean isEnabled() {
            return enabled;
        }
    }

    /** Whether debug lines are logged; verbose lines also need the tag prefix loggable at VERBOSE. */
    public static final class Logs {
        private Logs() {
        }

        public static boolean isEnabled() {
            return LogUtil.isDebugEnabled();
        }

        public static boolean isVerbose() {
            String tag = tagPrefix.endsWith(".") ? tagPrefix.substring(0, tagPrefix.length() - 1)
                    : tagPrefix;
            return isEnabled() && !tag.isEmpty() && Log.isLoggable(tag, Log.VERBOSE);
        }
    }
}
