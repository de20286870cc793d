package lib.core.config.feature;

import android.content.Context;
import android.content.SharedPreferences;

import lib.common.health.core.util.CommonConfig;
import lib.core.wear.settings.AppSettings;

/**
 * The app's feature switches ("tic_cycle", "network_sync", "auto_motion", ...). A switch is what
 * the companion's app control sets for it, unless the developer screen overrode it on this watch.
 * Until the health library's config is set up and on, every switch is off.
 */
public final class FeatureFlags {

    private static final String PREFS = "feature_flags";

    private FeatureFlags() {
    }

    public static boolean isEnabled(String key) {
        SharedPreferences overrides = overrides();
        if (overrides == null) {
            return false;
        }
        return overrides.contains(key) ? overrides.getBoolean(key, false) : getDefault(key);
    }

    /** The switch as the companion's app control sets it, without the developer's override. */
    public static boolean getDefault(String key) {
        CommonConfig config = CommonConfig.getInstance();
        return config.isEnabled() && AppSettings.getInstance(config.getContext()).isEnabled(key, false);
    }

    /** Overrides a switch on this watch; a value equal to the default drops the override. */
    public static void setEnabled(String key, boolean enabled) {
        SharedPreferences overrides = overrides();
        if (overrides == null) {
            return;
        }
        if (enabled == getDefault(key)) {
            overrides.edit().remove(key).apply();
        } else {
            overrides.edit().putBoolean(key, enabled).apply();
        }
    }

    private static SharedPreferences overrides() {
        CommonConfig config = CommonConfig.getInstance();
        if (!config.isEnabled()) {
            return null;
        }
        return config.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
