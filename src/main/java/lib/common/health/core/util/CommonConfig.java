package lib.common.health.core.util;

import android.content.Context;

/**
 * The health library's shared configuration: the app context its static helpers (such as
 * FeatureFlags) read from, and whether the library's features are on at all. The app sets it up
 * once at start.
 */
public final class CommonConfig {

    private static final CommonConfig INSTANCE = new CommonConfig();

    private volatile Context context;
    private volatile boolean enabled;

    private CommonConfig() {
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public static CommonConfig getInstance() {
        return INSTANCE;
    }

    /** The app context given to init, or null before it. */
    public Context getContext() {
        return context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled && context != null;
    }
}
