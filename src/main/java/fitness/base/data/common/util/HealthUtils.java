package fitness.base.data.common.util;

import com.torsazo.android.common.utils.LogUtil;

import java.nio.charset.StandardCharsets;

/**
 * Phone messages under /health that no component of the watch handles itself end here.
 */
public class HealthUtils {
    private static final HealthUtils INSTANCE = new HealthUtils();

    private HealthUtils() {
    }

    public static HealthUtils getInstance() {
        return INSTANCE;
    }

    /** Takes a phone message of a path no receiver handles: it is logged and dropped. */
    public void dispatch(String path, byte[] data) {
        LogUtil.w("health.util", "No handler for phone message %s: %s", path, describe(data));
    }

    /** The payload as text for logs, with its length; "null" for none. */
    public static String describe(byte[] data) {
        if (data == null) {
            return "null";
        }
        return data.length + " bytes: " + new String(data, StandardCharsets.UTF_8);
    }
}
