package base.core.step.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The background step counting switch. The settings screen writes it with
 * {@link #setSyncEnabled(boolean)} and the session reads it with {@link #isStepEnabled()}: one
 * flag, on until the user turns it off.
 */
public class StepSettings {
    private final SharedPreferences prefs;

    private StepSettings(Context context) {
        prefs = context.getSharedPreferences("step_settings", Context.MODE_PRIVATE);
    }

    public static StepSettings getInstance(Context context) {
        return new StepSettings(context.getApplicationContext());
    }

    public boolean isStepEnabled() {
        return prefs.getBoolean("step_enabled", true);
    }

    public void setSyncEnabled(boolean enabled) {
        prefs.edit().putBoolean("step_enabled", enabled).apply();
    }
}
